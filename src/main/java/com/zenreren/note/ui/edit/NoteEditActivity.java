/*
 * Screen that first shows an existing note read-only, then lets the user switch to editing the
 * title and rich content, add images from the album, the camera or a drawing panel, and save. The
 * note comes from the static NoteManager.noteEditParamsBean rather than the intent, and initData
 * closes the screen when it is null. The editors are built before initData fills them, and the
 * presenter is built after both; its requestInfo load ends in loadingSuccess, which unlocks the
 * options menu. Image results arriving in onActivityResult are passed to the presenter, and
 * upLoadImgCallBack hands the uploaded text and local file to the toolbar for insertion. Saving
 * goes through the presenter, and createNoteCallBack sets NoteManager.isNeedRefresh and closes on
 * success.
 */
package com.zenreren.note.ui.edit;

import android.Manifest;
import android.app.Activity;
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
import com.zenreren.note.NoteHelper;
import com.zenreren.note.R;
import com.zenreren.note.entity.create.NoteBuildParamsBean;
import com.zenreren.note.entity.list.NoteMsgBean;
import com.zenreren.note.manager.NoteManager;
import com.zenreren.note.manager.file.FileManager;
import com.zenreren.note.ui.create.NoteCreateHelper;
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
import zenreren.com.learningbaselib.base.BasePresenter;

/**
 * desc    : 编辑笔记Activity
 */
public class NoteEditActivity extends BaseActivity implements ARE_ToolItem_Abstract.IClearText, ARE_ToolItem_Abstract.IImageSelect, RichEditText.IShowToolBar, RichEditText.IHideClearTitleView, INoteEditView, RichEditText.NoteContentChangeCallBack {
    private static final String TAG = "NoteEditActivity";

    /**
     * The note itself is not passed here and must already be set on
     * NoteManager.noteEditParamsBean; isThirdEnter is read back in loadingSuccess, where true
     * keeps the source line grey and not clickable.
     */
    public static void launcher(Context context, boolean isThirdEnter) {
        Intent intent = new Intent(context, NoteEditActivity.class);
        intent.putExtra("isThirdEnter", isThirdEnter);
        context.startActivity(intent);
    }

    private RichEditText ed_noteTitle;
    private RichEditText et_content;
    private ARE_ToolbarDefault mTool;
    private NoteEditPresenter mPresenter;
    /**
     * False until the Edit menu item is chosen; it decides which menu item shows and whether back
     * asks before leaving.
     */
    private boolean enableEditable;//是否可以编辑状态
    /**
     * Only ever set to true, by onNoteChange; together with enableEditable it triggers the
     * unsaved-exit dialog.
     */
    private boolean isNoteChange;//笔记内容是否发生了改变
    /**
     * Becomes true in loadingSuccess; until then both menu items stay hidden.
     */
    private boolean isLoadSuccess;//是否加载成功

    @Override
    protected int getContentViewId() {
        return R.layout.note_activity_edit;
    }

    @Override
    protected String getTitleName() {
        return "编辑笔记";
    }

    @Override
    protected void setUpViewAndData() {
        FileManager.init(this, "com.mellevia.stu.notetool");
        fixSoftInputResizeIssue(findViewById(R.id.root_view));
        // initARETool must run before initData, since initData uses the two editors looked up
        // there.
        initARETool();
        initData();
        mPresenter = new NoteEditPresenter(this, this, this);
        // reloadRequest repeats this same call after a failed load.
        mPresenter.requestInfo();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.note_menu_complete, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Example: before loading, both items are hidden; after loading in read mode only Edit
        // shows; after tapping Edit only Complete shows.
        menu.findItem(R.id.menu_complete).setVisible(enableEditable && isLoadSuccess);
        menu.findItem(R.id.menu_edit).setVisible(!enableEditable && isLoadSuccess);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_complete) {
            // Saving is delegated to the presenter with both editors; createNoteCallBack handles
            // success or failure.
            mPresenter.createNote(ed_noteTitle, et_content);
            return true;
        } else if (item.getItemId() == R.id.menu_edit) {
            // Switches to edit mode: mode 1 on both editors, the key-point and clear-title buttons
            // shown, and the menu rebuilt so Complete replaces Edit; this branch then falls
            // through to the superclass.
            enableEditable = true;
            ed_noteTitle.setEditMode(1);
            et_content.setEditMode(1);
            findViewById(R.id.iv_important_flag).setVisibility(View.VISIBLE);
            findViewById(R.id.iv_clear_title).setVisibility(View.VISIBLE);
            invalidateOptionsMenu();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Looks up both editors and wires them back to this activity; the title gets TYPE 0 and the
     * content TYPE 1, and the toolbar starts hidden until onShowToolBar shows it.
     */
    private void initARETool() {
        ed_noteTitle = findViewById(R.id.ed_note_title);
        findViewById(R.id.iv_clear_title).setVisibility(View.GONE);
        findViewById(R.id.areToolbar).setVisibility(View.GONE);
        findViewById(R.id.iv_clear_title).setOnClickListener(this);
        findViewById(R.id.iv_important_flag).setOnClickListener(this);
        ed_noteTitle.setTYPE(0);
        ed_noteTitle.setHideClearTitleView(this);
        ed_noteTitle.setFoucseChangeListener();
        ed_noteTitle.setiShowToolBar(this);


        et_content = findViewById(R.id.ed_note_content);
        et_content.setTYPE(1);
        // The content is put in mode 1 here, but initData sets both editors to mode 0 right
        // afterwards.
        et_content.setEditMode(1);
        et_content.setFoucseChangeListener();
        et_content.setiShowToolBar(this);

        // The clear item reports to onClearText through IClearText, and the three image items
        // report through IImageSelect.
        mTool = (ARE_ToolbarDefault) findViewById(R.id.areToolbar);
        ARE_ToolItem_ClearText mTool_ToolItem_ClearText = new ARE_ToolItem_ClearText();
        ARE_ToolItem_Image mTool_Toolimg = new ARE_ToolItem_Image();
        ARE_ToolItem_Camera mTool_Tool_Camera = new ARE_ToolItem_Camera();
        ARE_ToolItem_Planel mTool_Tool_Planel = new ARE_ToolItem_Planel();
        mTool_ToolItem_ClearText.setiClearText(this);
        mTool_Toolimg.setImageSelect(this);
        mTool_Tool_Camera.setImageSelect(this);
        mTool_Tool_Planel.setImageSelect(this);
        mTool.addToolbarItem(mTool_ToolItem_ClearText);
        mTool.addToolbarItem(mTool_Toolimg);
        mTool.addToolbarItem(mTool_Tool_Camera);
        mTool.addToolbarItem(mTool_Tool_Planel);
        // The toolbar is bound to the content editor only, so the title gets no formatting or
        // image tools.
        et_content.setToolbar(mTool);
    }

    private void initData() {
        NoteMsgBean todoListBean = NoteManager.noteEditParamsBean;
        if (todoListBean == null) {
            finish();
            return;
        }
        String contentTitle = todoListBean.getNoteTitle();
        String contentBody = todoListBean.getNoteContent();
        ed_noteTitle.setText(contentTitle);
        // The body is stored as HTML and parsed into the rich editor, while the title is set as
        // plain text.
        et_content.fromHtml(contentBody);
        ed_noteTitle.setEditMode(0);
        et_content.setEditMode(0);
        try {
            // Moves each cursor to the end of its text; any exception here is only logged so
            // loading continues.
            ed_noteTitle.setSelection(ed_noteTitle.getText().toString().length());
            et_content.setSelection(et_content.getText().toString().length());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Attached only after the initial text is set, so filling the editors is not reported
        // through onNoteChange.
        ed_noteTitle.setTextWatcher(this);
        et_content.setTextWatcher(this);
        findViewById(R.id.iv_important_flag).setVisibility(View.GONE);
        findViewById(R.id.iv_clear_title).setVisibility(View.GONE);
        EditTextUtil.setEditTextInputSpace(this, ed_noteTitle, 1000);
        EditTextUtil.setEditTextInputSpace(this, et_content, 1000);
    }

    @Override
    public void onClearText() {
        // Both checks test the same thing: content that is empty after trimming returns without a
        // dialog; otherwise the user confirms before the content is cleared.
        if (TextUtils.equals("", et_content.getText().toString().trim()))
            if (et_content.getText().toString().trim().equals("")) {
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
        String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        boolean lackPermission = false;
        // Stops at the first permission not granted, so lackPermission is true when any one is
        // missing.
        for (String permissionStr : permissions) {
            lackPermission = ContextCompat.checkSelfPermission(this, permissionStr) != PackageManager.PERMISSION_GRANTED;
            if (lackPermission) {
                break;
            }
        }
        if (lackPermission) {
            // The permission dialog receives 2 here and in onOpenPlanel, and 3 in onOpenCamera.
            PermissionDialog.showDialog(getSupportFragmentManager(), 2);
        } else {
            // The image limit is checked only once all permissions are present.
            if (!enableAddImg()) {
                ToastHelper.showToast(this, 0, R.string.note_img_count_limits);
                return;
            }
            NoteCreateHelper.openImgAlbum(this);
        }
    }

    @Override
    public void onOpenCamera() {
        String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        boolean lackPermission = false;
        for (String permissionStr : permissions) {
            lackPermission = ContextCompat.checkSelfPermission(this, permissionStr) != PackageManager.PERMISSION_GRANTED;
            if (lackPermission) {
                break;
            }
        }
        if (lackPermission) {
            PermissionDialog.showDialog(getSupportFragmentManager(), 3);
        } else {
            if (!enableAddImg()) {
                ToastHelper.showToast(this, 0, R.string.note_img_count_limits);
                return;
            }
            NoteCreateHelper.openCamera(this);
        }
    }

    @Override
    public void onOpenPlanel() {
        String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        boolean lackPermission = false;
        for (String permissionStr : permissions) {
            lackPermission = ContextCompat.checkSelfPermission(this, permissionStr) != PackageManager.PERMISSION_GRANTED;
            if (lackPermission) {
                break;
            }
        }
        if (lackPermission) {
            PermissionDialog.showDialog(getSupportFragmentManager(), 2);
        } else {
            if (!enableAddImg()) {
                ToastHelper.showToast(this, 0, R.string.note_img_count_limits);
                return;
            }
            // The panel helper returns the local file path at once, and it is handed to the
            // presenter before the result comes back under request code 2.
            String localImgFilePath = NoteCreateHelper.openPlanel(this);
            mPresenter.setLocalFilePath(localImgFilePath);
        }
    }

    /**
     * 是否还能添加新的图片
     *
     * @return true 还能添加，false 已到达上限。
     */
    private boolean enableAddImg() {
        // A missing editor counts as room for more; otherwise at most 9 images are allowed, e.g. 8
        // allows one more while 9 shows the limit toast.
        if (et_content == null) return true;
        return et_content.getImgCount() < 9;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("NoteEditActivity", requestCode + "->onActivityResult,resultCode: " + resultCode);
        // Cancelled or failed results are ignored.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Code 0 carries a Uri in the data, code 1 a path in the "ImageFile" extra, and code 2
        // uses nothing from the intent, relying on the path stored in onOpenPlanel.
        switch (requestCode) {
            case 0:
                Uri currentUri = data.getData();
                mPresenter.selectAlbumPath(this, currentUri);
                break;
            case 1:
                String path = data.getStringExtra("ImageFile");
                mPresenter.selectPhotoPath(this, path);
                break;
            case 2:
                mPresenter.editPhotoPath(this);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Taps within 500 ms of the previous one are dropped; clickTime is inherited from the base
        // activity.
        if (System.currentTimeMillis() - clickTime < 500) return;
        clickTime = System.currentTimeMillis();
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.iv_clear_title) {
            ed_noteTitle.setText("");
            // INVISIBLE keeps the button's space in the layout.
            findViewById(R.id.iv_clear_title).setVisibility(View.INVISIBLE);
        } else if (id == R.id.iv_important_flag) {
            // Toggling the key point counts as a change; the icon follows the value getIsKeyPoint
            // returns here, while loadingSuccess uses its negation.
            onNoteChange();
            boolean currentKeyPointSta = mPresenter.getIsKeyPoint();
            ImageView imageView = (ImageView) v;
            if (currentKeyPointSta) {
                imageView.setImageResource(R.mipmap.note_icon_important_flag_selected);
            } else {
                imageView.setImageResource(R.mipmap.note_icon_important_flag_unselect);
            }
        } else if (id == R.id.tv_source) {
            // This listener is only attached in loadingSuccess when jumping is allowed.
            NoteBuildParamsBean noteBuildParamsBean = mPresenter.getJumpParams();
            sourceOfDataJump(noteBuildParamsBean);
        }
    }

    @Override
    public void upLoadImgCallBack(boolean success, String oneText, String localFilePath) {
        // Success needs non-empty text; the local file is turned into a file Uri and inserted by
        // the toolbar together with the text.
        if (success && !TextUtils.isEmpty(oneText)) {
            onNoteChange();
            mTool.onActivityResult(Uri.fromFile(new File(localFilePath)), oneText, 0);
        } else {
            ConfirmDialogHelper.showConfirmDialog(NoteEditActivity.this, "提示", "图片上传失败！是否重新上传", "重新上传", "取消", new ConfirmDialogHelper.ConfirCallBack() {
                @Override
                public void onSure() {
                    super.onSure();
                    // Retrying always goes through editPhotoPath, whichever source the image came
                    // from.
                    mPresenter.editPhotoPath(NoteEditActivity.this);
                }
            });
        }
    }

    @Override
    public void createNoteCallBack(boolean success) {
        if (success) {
            // Sets the shared refresh flag before closing; on failure the screen stays open with a
            // toast.
            NoteManager.isNeedRefresh = true;
            finish();
        } else {
            ToastHelper.showToast(this, 2, R.string.note_save_failure);
        }
    }

    @Override
    public void onShowToolBar(boolean isShow) {
        Log.e(TAG, "onShowToolBar: " + isShow);
        // Visibility is driven by the editors through IShowToolBar.
        if (isShow) {
            findViewById(R.id.areToolbar).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.areToolbar).setVisibility(View.GONE);
        }
    }

    @Override
    public void showClearView(boolean ifShow) {
        if (ifShow) {
            findViewById(R.id.iv_clear_title).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.iv_clear_title).setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void loadingSuccess(String resultData, BasePresenter.LoadStatus loadStatus) {
        isLoadSuccess = true;
        invalidateOptionsMenu();
        if (loadingView != null) loadingView.setVisibility(View.GONE);
        // The icon is chosen from the negated value of getIsKeyPoint.
        boolean isKeyPoint = !mPresenter.getIsKeyPoint();
        mPresenter.getIsKeyPoint();
        ImageView imageView = findViewById(R.id.iv_important_flag);
        if (isKeyPoint) {
            imageView.setImageResource(R.mipmap.note_icon_important_flag_selected);
        } else {
            imageView.setImageResource(R.mipmap.note_icon_important_flag_unselect);
        }
        boolean isThirdEnter = getIntent().getBooleanExtra("isThirdEnter", false);
        TextView tv_source = findViewById(R.id.tv_source);
        // The source line is clickable only when resultData is non-empty, the screen was not
        // opened with isThirdEnter, and the presenter allows jumping; e.g. opening with
        // isThirdEnter true always gives grey 0xFF999999 text.
        if (!TextUtils.isEmpty(resultData)) {
            if (isThirdEnter || !mPresenter.isEnableJump()) {
                tv_source.setTextColor(0xFF999999);
            } else {
                tv_source.setOnClickListener(this);
            }
            tv_source.setText(resultData);
        } else {
            tv_source.setTextColor(0xFF999999);
        }
    }

    @Override
    public void showLoadingPg() {
        showLoadingProgress();
    }

    @Override
    public void loadingFailure(int loadStatus) {
        showFailureLoad(loadStatus);
    }

    @Override
    protected void reloadRequest() {
        super.reloadRequest();
        mPresenter.requestInfo();
    }

    @Override
    public void onNoteChange() {
        isNoteChange = true;
    }

    @Override
    public void onBackPressed() {
        // Asks only when something changed while in edit mode; in read mode back leaves at once.
        if (isNoteChange && enableEditable) {
            ConfirmDialogHelper.showConfirmDialog(this, 2, "提示", "笔记未保存，确定要退出吗？", "退出", "取消", new ConfirmDialogHelper.ConfirCallBack() {
                @Override
                public void onSure() {
                    super.onSure();
                    finish();
                }
            });
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 资源数据跳转
     */
    protected void sourceOfDataJump(NoteBuildParamsBean noteBuildParamsBean) {
        // Protected so a subclass can replace the jump; by default it hands the presenter's
        // parameters to NoteHelper.jumpByNote.
        NoteHelper.jumpByNote(this, noteBuildParamsBean);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array is ignored, and only the first result is checked; if it was
        // denied, the app's system settings page is opened and a failure to start it is only
        // logged.
        if (grantResults.length == 0) return;
        if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", getPackageName(), null);
            intent.setData(uri);
            try {
                startActivity(intent);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
