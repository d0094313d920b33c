/*
 * Runs the screen for writing a new note. It has a title field and a rich content field, and both
 * fields' callbacks show or hide a toolbar of clear, album, camera and panel items. Setup creates
 * the file root and the presenter, wires the toolbar, and then fills the source label from
 * NoteManager.noteBuildParamsBean; if that bean is null the screen finishes at once. Image actions
 * check permissions and a nine-image cap, then start a picker whose results go to the presenter,
 * which uploads the image and answers through upLoadImgCallBack so the toolbar can insert it. Any
 * edit sets isNoteChange, so pressing back then asks for confirmation.
 */
package com.zenreren.note.ui.create;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.mellevia.stu.dialoglib.fragment.PermissionDialog;
import com.zenreren.answer.helper.ConfirmDialogHelper;
import com.zenreren.answer.helper.ToastHelper;
import com.zenreren.note.R;
import com.zenreren.note.entity.create.NoteBuildParamsBean;
import com.zenreren.note.manager.NoteManager;
import com.zenreren.note.manager.file.FileManager;
import com.zenreren.note.ui.widget.RichEditText;
import com.zenreren.note.ui.widget.styleHandler.ARE_ToolbarDefault;
import com.zenreren.note.ui.widget.styleItem.ARE_ToolItem_Abstract;
import com.zenreren.note.ui.widget.styleItem.ARE_ToolItem_Camera;
import com.zenreren.note.ui.widget.styleItem.ARE_ToolItem_ClearText;
import com.zenreren.note.ui.widget.styleItem.ARE_ToolItem_Image;
import com.zenreren.note.ui.widget.styleItem.ARE_ToolItem_Planel;
import com.zenreren.note.utils.EditTextUtil;

import java.io.File;

import zenreren.com.learningbaselib.base.BaseActivity;

/**
 * The activity is its own listener for the toolbar items, for both rich fields' toolbar,
 * clear-button and content-change callbacks, and for the presenter's view callbacks.
 */
public class NoteCreateActivity extends BaseActivity implements ARE_ToolItem_Abstract.IClearText, ARE_ToolItem_Abstract.IImageSelect,
        INoteCreateView, RichEditText.IShowToolBar, RichEditText.IHideClearTitleView, RichEditText.NoteContentChangeCallBack {

    private static final String TAG = "NoteCreateActivity";
    private NoteCreatePresenter mPresenter;
    private RichEditText ed_noteTitle;
    private RichEditText et_content;
    private ARE_ToolbarDefault mTool;
    /**
     * Set by onNoteChange and never cleared here, so after the first edit every back press shows
     * the unsaved-note dialog.
     */
    private boolean isNoteChange;

    /**
     * The caller must set NoteManager.noteBuildParamsBean before launching, or initData finishes
     * the screen right after it opens.
     */
    public static void launcher(Context context) {
        Intent intent = new Intent(context, NoteCreateActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected String getTitleName() {
        return "新建笔记";
    }

    @Override
    protected int getContentViewId() {
        return R.layout.note_activity_build;
    }

    @Override
    protected void setUpViewAndData() {
        // FileManager is set up here because selectPhotoPath in the presenter calls
        // FileManager.getRootDir without initialising it first.
        FileManager.init(this, "com.mellevia.stu.notetool");
        fixSoftInputResizeIssue(findViewById(R.id.root_view));
        mPresenter = new NoteCreatePresenter(this);
        // initARETool must run before initData, because initData applies input limits to
        // ed_noteTitle and et_content, which are only assigned here.
        initARETool();
        initData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.note_menu_complete, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.menu_complete) {
            // The presenter validates the fields and saves the note; the outcome comes back
            // through createNoteCallBack.
            mPresenter.createNote(ed_noteTitle, et_content);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    private void initARETool() {
        // The clear button and the toolbar both start GONE; showClearView and onShowToolBar make
        // them visible later.
        findViewById(R.id.iv_clear_title).setVisibility(View.GONE);
        findViewById(R.id.areToolbar).setVisibility(View.GONE);
        findViewById(R.id.iv_clear_title).setOnClickListener(this);
        findViewById(R.id.iv_important_flag).setOnClickListener(this);
        ed_noteTitle = findViewById(R.id.ed_note_title);
        // The two fields get different TYPE values, and only the content field gets an edit mode
        // and the toolbar, so toolbar items act on the content.
        ed_noteTitle.setTYPE(0);
        ed_noteTitle.setHideClearTitleView(this);
        ed_noteTitle.setFoucseChangeListener();
        ed_noteTitle.setTextWatcher(this);
        ed_noteTitle.setiShowToolBar(this);

        et_content = findViewById(R.id.ed_note_content);
        et_content.setTYPE(1);
        et_content.setEditMode(1);
        et_content.setTextWatcher(this);
        et_content.setFoucseChangeListener();
        et_content.setiShowToolBar(this);

        mTool = findViewById(R.id.areToolbar);
        // Each item calls back into this activity (onClearText, onOpenImgAlbum, onOpenCamera,
        // onOpenPlanel); items appear in the order they are added below.
        ARE_ToolItem_ClearText clearTextItem = new ARE_ToolItem_ClearText();
        ARE_ToolItem_Image imageItem = new ARE_ToolItem_Image();
        ARE_ToolItem_Camera cameraItem = new ARE_ToolItem_Camera();
        ARE_ToolItem_Planel panelItem = new ARE_ToolItem_Planel();
        clearTextItem.setiClearText(this);
        imageItem.setImageSelect(this);
        cameraItem.setImageSelect(this);
        panelItem.setImageSelect(this);
        mTool.addToolbarItem(clearTextItem);
        mTool.addToolbarItem(imageItem);
        mTool.addToolbarItem(cameraItem);
        mTool.addToolbarItem(panelItem);
        et_content.setToolbar(mTool);
    }

    private void initData() {
        // The bean is read from a static field in NoteManager; with no bean the screen has no
        // source to show and closes.
        NoteBuildParamsBean bean = NoteManager.noteBuildParamsBean;
        if (bean == null) {
            finish();
            return;
        }
        TextView tv_source = findViewById(R.id.tv_source);
        String material = bean.getMaterialName();
        String resource = bean.getResourceName();
        String sourceName = "";
        // The label joins the two names, for example resource "Book" and material "Unit 1" give
        // "Book->Unit 1". Equal names show only the resource, a single non-empty name shows that
        // name alone, and two empty names leave the label empty.
        if (!(TextUtils.isEmpty(material) || TextUtils.isEmpty(resource))) {
            if (!TextUtils.equals(material, resource)) {
                sourceName = resource + "->" + material;
            } else {
                sourceName = resource;
            }
        } else if (!TextUtils.isEmpty(material) && TextUtils.isEmpty(resource)) {
            sourceName = material;
        } else if (TextUtils.isEmpty(material) && !TextUtils.isEmpty(resource)) {
            sourceName = resource;
        }
        if (!TextUtils.isEmpty(sourceName)) {
            tv_source.setText(sourceName);
            // The source is grey for third-party builds and orange otherwise, and only the orange
            // label gets a click listener that jumps to the source.
            if (bean.isThirdBuild()) {
                tv_source.setTextColor(0xff999999);
            } else {
                tv_source.setTextColor(0xffff6600);
                tv_source.setOnClickListener(this);
            }
        } else {
            tv_source.setTextColor(0xff999999);
        }

        //限制输入字数
        EditTextUtil.setEditTextInputSpace(this, ed_noteTitle, 1000);
        EditTextUtil.setEditTextInputSpace(this, et_content, 1000);
    }

    @Override
    public void onClearText() {
        // Content that is blank after trimming is cleared without asking, so the dialog only
        // appears when there is something to lose.
        String trim = et_content.getText().toString().trim();
        if (TextUtils.equals("", trim)) {
            return;
        }
        ConfirmDialogHelper.showConfirmDialog(this, "是否清空当前笔记内容？", "清空", "我再想想", new ConfirmDialogHelper.ConfirCallBack() {
            @Override
            public void onSure() {
                super.onSure();
                et_content.setText("");
            }
        });
    }


    @Override
    public void onOpenImgAlbum() {
        // The album needs both storage permissions. If any one is missing, the permission dialog
        // is shown and the image-count check is skipped.
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        boolean hasPermissionDismiss = false;
        for (String permission : permissions) {
            if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(this, permission)) {
                hasPermissionDismiss = true;
                break;
            }
        }
        if (hasPermissionDismiss) {//有权限没有通过，需要申请
            PermissionDialog.showDialog(getSupportFragmentManager(), 2);
            return;
        }
        // With nine or more images the picker is not opened and a toast explains the limit.
        if (!enableAddImg()) {
            ToastHelper.showToast(this, 0, R.string.note_img_count_limits);
            return;
        }
        NoteCreateHelper.openImgAlbum(this);
    }

    @Override
    public void onOpenCamera() {
        String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        boolean hasPermissionDismiss = false;
        for (String permission : permissions) {
            if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(this, permission)) {
                hasPermissionDismiss = true;
                break;
            }
        }
        if (hasPermissionDismiss) {//有权限没有通过，需要申请
            PermissionDialog.showDialog(getSupportFragmentManager(), 3);
            return;
        }
        if (!enableAddImg()) {
            ToastHelper.showToast(this, 0, R.string.note_img_count_limits);
            return;
        }
        NoteCreateHelper.openCamera(this);
    }

    @Override
    public void onOpenPlanel() {
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        boolean hasPermissionDismiss = false;
        for (String permission : permissions) {
            if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(this, permission)) {
                hasPermissionDismiss = true;
                break;
            }
        }
        if (hasPermissionDismiss) {//有权限没有通过，需要申请
            PermissionDialog.showDialog(getSupportFragmentManager(), 2);
            return;
        }
        if (!enableAddImg()) {
            ToastHelper.showToast(this, 0, R.string.note_img_count_limits);
            return;
        }
        // The panel helper returns the path of its output file; storing it in the presenter lets a
        // later result with request code 2 upload that file.
        String filePath = NoteCreateHelper.openPlanel(this);
        mPresenter.setLocalFilePath(filePath);
    }

    /**
     * A null content field places no limit; otherwise the limit is nine images, so a count of 8
     * allows one more and a count of 9 does not.
     */
    private boolean enableAddImg() {
        if (et_content == null) {
            return true;
        }
        return et_content.getImgCount() < 9;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e(TAG, requestCode + "->onActivityResult,resultCode: " + resultCode);
        // A cancelled or failed picker result is ignored, so localFilePath keeps its previous
        // value.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Code 0 carries a content Uri in the intent's data, which the presenter resolves to a
            // file path.
            case 0:
                Uri uri = data.getData();
                mPresenter.selectAlbumPath(this, uri);
                break;
            // Code 1 carries a file path in the "ImageFile" extra.
            case 1:
                String path = data.getStringExtra("ImageFile");
                mPresenter.selectPhotoPath(this, path);
                break;
            // Code 2 needs no intent data; the presenter uploads whatever file is at its stored
            // localFilePath.
            case 2:
                mPresenter.editPhotoPath(this);
                break;
        }
    }


    @Override
    public void onClick(View v) {
        long currentTimeMillis = System.currentTimeMillis();
        // Clicks arriving within 500 ms of clickTime, a field of the base class, are dropped
        // before the base handler runs.
        if (currentTimeMillis - clickTime < 500) {
            return;
        }
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.iv_clear_title) {
            ed_noteTitle.setText("");
            // INVISIBLE keeps the button's space in the layout, unlike the GONE used at setup.
            findViewById(R.id.iv_clear_title).setVisibility(View.INVISIBLE);
        } else if (id == R.id.iv_important_flag) {
            // Toggling the important flag counts as an edit. getIsKeyPoint flips the presenter's
            // flag and returns the new state, so true means the note is now marked.
            onNoteChange();
            boolean isSelect = mPresenter.getIsKeyPoint();
            if (isSelect) {
                ((ImageView) v).setImageResource(R.mipmap.note_icon_important_flag_selected);
                ToastHelper.showToast(this, 0, R.string.note_sure_choice);
            } else {
                ((ImageView) v).setImageResource(R.mipmap.note_icon_important_flag_unselect);
                ToastHelper.showToast(this, 0, R.string.note_cancel_choice);
            }
        } else if (id == R.id.tv_source) {
            mPresenter.onResourceJump(this);
        }
    }


    @Override
    public void upLoadImgCallBack(boolean isSuccess, String imgUrl, String localFilePath) {
        // Success needs a non-empty URL. The toolbar gets a file Uri for the local copy plus the
        // remote URL, so it can insert the image into the content.
        if (isSuccess && !TextUtils.isEmpty(imgUrl)) {
            onNoteChange();
            mTool.onActivityResult(Uri.fromFile(new File(localFilePath)), imgUrl, 0);
        } else {
            ConfirmDialogHelper.showConfirmDialog(this, 2, "提示", "图片上传失败！是否重新上传", "重新上传", "取消", new ConfirmDialogHelper.ConfirCallBack() {
                @Override
                public void onSure() {
                    super.onSure();
                    // Retrying uploads the presenter's current localFilePath again instead of
                    // going back to the picker.
                    mPresenter.editPhotoPath(NoteCreateActivity.this);
                }
            });
        }

    }

    @Override
    public void createNoteCallBack(boolean isSuccess) {
        if (isSuccess) {
            // NoteManager.isNeedRefresh is set before finishing so code that reads this shared
            // flag can reload the note list.
            NoteManager.isNeedRefresh = true;
            finish();
        } else {
            ToastHelper.showToast(this, 2, R.string.note_save_failure);
        }
    }

    @Override
    public void onShowToolBar(boolean show) {
        Log.e(TAG, "onShowToolBar: " + show);
        if (show) {
            findViewById(R.id.areToolbar).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.areToolbar).setVisibility(View.GONE);
        }
    }

    @Override
    public void showClearView(boolean isShow) {
        if (isShow) {
            // Hiding uses INVISIBLE, so the title row keeps its width while the field is empty.
            findViewById(R.id.iv_clear_title).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.iv_clear_title).setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onNoteChange() {
        // Called by the fields' text watchers, by the important-flag toggle and by each inserted
        // image.
        isNoteChange = true;
    }

    @Override
    public void onBackPressed() {
        if (isNoteChange) {
            ConfirmDialogHelper.showConfirmDialog(this, "提示", "笔记未保存，确定要退出吗？", "确定", "取消", new ConfirmDialogHelper.ConfirCallBack() {
                @Override
                public void onSure() {
                    super.onSure();
                    finish();
                }
            });
        } else {
            // With no edits, back behaves normally and no dialog is shown.
            super.onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array is ignored. Only the first permission result is checked, and a
        // denial opens this app's page in system settings; a failure to start that page is only
        // printed.
        if (grantResults.length == 0) {
            return;
        }
        if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", getPackageName(), null);
            intent.setData(uri);

            try {
                startActivity(intent);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }
}
