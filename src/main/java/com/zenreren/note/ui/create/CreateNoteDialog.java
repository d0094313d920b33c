/*
 * Shows a bottom sheet dialog that turns the word note in NoteManager.klgNoteBean into an editable
 * new note: a title editor, a rich body editor, and UK/US phonetic rows that can play audio. It
 * reads the bean once in onCreate and fills the views in initQuickAddMode. The rich toolbar,
 * album, camera and drawing-panel actions, and saving all call back into this class and pass the
 * work to NoteCreatePresenter. The presenter reports back through upLoadImgCallBack and
 * createNoteCallBack. One MediaManager, created in onCreate and released in onDestroy, plays the
 * pronunciation audio and drives the speaker icon animations.
 */
package com.zenreren.note.ui.create;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.mellevia.stu.dialoglib.DialogManager;
import com.mellevia.stu.dialoglib.fragment.PermissionDialog;
import com.zenreren.answer.helper.ConfirmDialogHelper;
import com.zenreren.answer.helper.ToastHelper;
import com.zenreren.answer.util.SoftInputUtils;
import com.zenreren.note.R;
import com.zenreren.note.entity.klgBean.KlgNoteBean;
import com.zenreren.note.manager.NoteManager;
import com.zenreren.note.manager.file.FileManager;
import com.zenreren.note.ui.widget.RichEditText;
import com.zenreren.note.ui.widget.styleHandler.ARE_ToolbarDefault;
import com.zenreren.note.ui.widget.styleItem.ARE_ToolItem_Abstract;
import com.zenreren.note.ui.widget.styleItem.ARE_ToolItem_Camera;
import com.zenreren.note.ui.widget.styleItem.ARE_ToolItem_ClearText;
import com.zenreren.note.ui.widget.styleItem.ARE_ToolItem_Image;
import com.zenreren.note.ui.widget.styleItem.ARE_ToolItem_Planel;
import com.zenreren.note.ui.widget.utils.SoftInputUtil;
import com.zenreren.note.utils.EditTextUtil;

import java.io.File;

import zenreren.com.learningbaselib.manager.MediaManager;

/**
 * Acts as the view for NoteCreatePresenter and as the callback target for the toolbar items and
 * both RichEditText editors, so every toolbar or editor event comes back through the methods
 * below.
 */
public class CreateNoteDialog extends DialogFragment implements View.OnClickListener, INoteCreateView, ARE_ToolItem_Abstract.IClearText, RichEditText.NoteContentChangeCallBack, ARE_ToolItem_Abstract.IImageSelect {

    private final static String TAG = "CreateNoteDialog";
    private TextView tv_title_tip;
    private RichEditText tv_course_title;
    private TextView tv_adj, tv_vt, tv_usa_voice, tv_english_voice, tv_add, tv_cancel;
    private ImageView iv_usa_voice, iv_english_voice, iv_highlight_star, iv_clear, iv_close;
    private RichEditText et_content;
    private NoteCreatePresenter mPresenter;
    private KlgNoteBean bean;
    /**
     * Holds the audio source chosen by the last voice click; volumeAnimationControl reads it when
     * it starts playback.
     */
    private String currentMediaPlayPath;//当前播放音频的地址
    /**
     * Stores the time of the last accepted click in milliseconds; onClick uses it to drop repeated
     * taps.
     */
    private long clickTime;
    /**
     * Can be null if the layout has no toolbar view, so every visibility callback checks it before
     * use.
     */
    private ARE_ToolbarDefault mTool;
    private MediaManager mediaManager;

    /**
     * Uses the current time in milliseconds as the fragment tag, so each call adds the dialog
     * under a different tag.
     */
    public static void showDialog(FragmentManager manager) {
        new CreateNoteDialog().show(manager.beginTransaction(), System.currentTimeMillis() + "");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.noteDialog_ColorStyle);
        // The bean is taken from a static field at creation time, so it must be set before
        // showDialog is called; if it is null, initQuickAddMode dismisses the dialog.
        FileManager.init(getContext(), "com.mellevia.stu.notetool");
        bean = NoteManager.klgNoteBean;
        // Back presses and outside taps do not close the dialog, so closing only happens through
        // iv_close or after a successful save.
        setCancelable(false);
        mediaManager = new MediaManager(getContext());
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // The size is set here, not in onCreateView, because the dialog window is only attached by
        // onStart.
        if (dialog != null && getActivity() != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            int width = dm.widthPixels;
            int height = dm.heightPixels;
            // Keeps the full screen width and 60% of the height; on a 2000 px tall screen the
            // dialog is 1200 px tall and sits at the bottom.
            dialog.getWindow().setLayout(width, (int) ((float) height * 0.6F));
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams windowParams = window.getAttributes();
            // Dims the content behind the dialog to 30% so it stays visible.
            windowParams.dimAmount = .3f;
            window.setAttributes(windowParams);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Sets the enter and exit animation on the window attributes before the layout is
        // inflated.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().getAttributes().windowAnimations = R.style.noteDialog_DialogAnimation;
        }
        return inflater.inflate(R.layout.note_dialog_create_note_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    /**
     * The presenter is created here, before initQuickAddMode and initListeners run, because both
     * depend on it being present.
     */
    private void initView(View view) {
        tv_title_tip = view.findViewById(R.id.tv_title_tip);
        tv_course_title = view.findViewById(R.id.tv_course_title);
        tv_adj = view.findViewById(R.id.tv_adj);
        tv_vt = view.findViewById(R.id.tv_vt);
        tv_english_voice = view.findViewById(R.id.tv_english_tran);
        tv_usa_voice = view.findViewById(R.id.tv_usa_tran);
        iv_english_voice = view.findViewById(R.id.iv_english);
        iv_usa_voice = view.findViewById(R.id.iv_usa);
        et_content = view.findViewById(R.id.ed_note_content);
        tv_add = view.findViewById(R.id.tv_add);
        tv_cancel = view.findViewById(R.id.tv_cancel);
        mPresenter = new NoteCreatePresenter(this);
        iv_highlight_star = view.findViewById(R.id.iv_highlight_star);
        iv_clear = view.findViewById(R.id.iv_clear_title);
        iv_close = view.findViewById(R.id.iv_close);

        initTool(view);
        initQuickAddMode();
        initListeners();
    }

    /**
     * Registers this dialog as the handler for all four toolbar items before the null check, then
     * attaches the toolbar to the body editor. The toolbar starts hidden and is shown only when an
     * editor asks for it.
     */
    private void initTool(View contentView) {
        mTool = contentView.findViewById(R.id.areToolbar);
        ARE_ToolItem_ClearText areToolItemClearText = new ARE_ToolItem_ClearText();
        ARE_ToolItem_Image areToolItemImage = new ARE_ToolItem_Image();
        ARE_ToolItem_Camera areToolItemCamera = new ARE_ToolItem_Camera();
        ARE_ToolItem_Planel areToolItemPlanel = new ARE_ToolItem_Planel();
        areToolItemClearText.setiClearText(this);
        areToolItemImage.setImageSelect(this);
        areToolItemCamera.setImageSelect(this);
        areToolItemPlanel.setImageSelect(this);
        if (mTool == null) {
            return;
        }
        mTool.addToolbarItem(areToolItemClearText);
        mTool.addToolbarItem(areToolItemImage);
        mTool.addToolbarItem(areToolItemCamera);
        mTool.addToolbarItem(areToolItemPlanel);

        et_content.setToolbar(mTool);
        mTool.setVisibility(View.GONE);
    }

    /**
     * 创建 一键添加单词笔记
     */
    public void initQuickAddMode() {
        tv_add.setVisibility(View.VISIBLE);
        iv_clear.setVisibility(View.INVISIBLE);
        // Without a bean there is nothing to build the note from, so the dialog closes at once.
        if (bean == null) {
            dismiss();
            return;
        }
        tv_title_tip.setText("新建笔记");
        // An explanation that contains the fixed marker phrase is treated the same as an empty
        // one, so the explanation row is hidden.
        if (!TextUtils.isEmpty(bean.getExplain()) && !bean.getExplain().contains("知识点解析正在建设中")) {
            tv_adj.setVisibility(View.VISIBLE);
            tv_adj.setText(Html.fromHtml(bean.getExplain()));
        } else {
            tv_adj.setText("");
            tv_adj.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(bean.getUsage())) {
            tv_vt.setText("");
            tv_vt.setVisibility(View.GONE);
        } else {
            tv_vt.setText(Html.fromHtml(bean.getUsage()));
            tv_vt.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(bean.getUn_phonetic())) {
            tv_english_voice.setText("英 ");
        } else {
            tv_english_voice.setText("英 " + bean.getUn_phonetic());
        }

        if (TextUtils.isEmpty(bean.getUs_phonetic())) {
            tv_usa_voice.setText("美 ");
        } else {
            tv_usa_voice.setText("美 " + bean.getUs_phonetic());
        }

        // The speaker icon is hidden whenever there is no voice file. The label is hidden only
        // when the phonetic text is also empty, so a phonetic with no audio still shows as text.
        if (TextUtils.isEmpty(bean.getUs_voice())) {
            if (TextUtils.isEmpty(bean.getUs_phonetic())) {
                tv_usa_voice.setVisibility(View.GONE);
            }
            iv_usa_voice.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(bean.getUn_voice())) {
            if (TextUtils.isEmpty(bean.getUn_phonetic())) {
                tv_english_voice.setVisibility(View.GONE);
            }
            iv_english_voice.setVisibility(View.GONE);
        }

        // An empty name leaves the title blank with a hint. Longer names are cut to their leading
        // characters before they reach the title editor.
        if (TextUtils.isEmpty(bean.getKlgName())) {
            tv_course_title.setHint("请输入笔记标题...");
        } else if (bean.getKlgName().length() > 49) {
            tv_course_title.setText(bean.getKlgName().substring(0, 48));
        } else {
            tv_course_title.setText(bean.getKlgName());
        }
        // The grouping is (no UK phonetic, no explanation and no usage) or (explanation has the
        // marker). In either case the body becomes just the plain name and no HTML is built.
        if (TextUtils.isEmpty(bean.getUn_phonetic()) && TextUtils.isEmpty(bean.getExplain()) && TextUtils.isEmpty(bean.getUsage())
                || (bean.getExplain() != null && bean.getExplain().contains("知识点解析正在建设中"))) {
            et_content.setText(bean.getKlgName());
        } else {
            String html;
            if (TextUtils.isEmpty(bean.getUs_phonetic())) {
                html = nullToEmpty(bean.getExplain()) + "<p>" + nullToEmpty(bean.getUsage()) + "</p>";
            } else {
                // For example, US phonetic "x", no UK phonetic, explanation "<p>a</p>" and no
                // usage give "<p>美 x<br>英 </p><p>a</p><p></p>". nullToEmpty keeps the text "null"
                // out of the markup.
                html = "<p>美 " + bean.getUs_phonetic() + "<br>" + "英 " + nullToEmpty(bean.getUn_phonetic()) + "</p>" + nullToEmpty(bean.getExplain()) + "<p>" + nullToEmpty(bean.getUsage()) + "</p>";
            }
            et_content.fromHtml(html);
        }
        iv_highlight_star.setImageResource(R.mipmap.note_icon_important_flag_unselect);
        EditTextUtil.setEditTextInputSpace(getContext(), tv_course_title, 1000);
        EditTextUtil.setEditTextInputSpace(getContext(), et_content, 1000);
    }

    private static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    /**
     * 添加完图片之后的回调
     */
    @Override
    public void upLoadImgCallBack(boolean result, String networkPath, String localPath) {
        // An upload counts as successful only when the flag is true and a network path came back.
        // The local file URI and the remote path are then both handed to the toolbar, which
        // inserts the image.
        if (result && !TextUtils.isEmpty(networkPath)) {
            onNoteChange();
            Log.e("12321", "upLoadImgCallBack:" + localPath);
            mTool.onActivityResult(Uri.fromFile(new File(localPath)), networkPath, 0);
        } else {
            // On failure, confirming the dialog asks the presenter to retry through editPhotoPath,
            // the same step used for the image-edit result.
            ConfirmDialogHelper.showConfirmDialog(getContext(), 2, "提示", "图片上传失败！是否重新上传", "重新上传", "取消", new ConfirmDialogHelper.ConfirCallBack() {
                @Override
                public void onSure() {
                    super.onSure();
                    mPresenter.editPhotoPath(getContext());
                }
            });
        }
    }

    /**
     * 创建笔记回调
     */
    @Override
    public void createNoteCallBack(boolean success) {
        if (success) {
            // The presenter calls this asynchronously. dismissAllowingStateLoss does not throw if
            // the fragment's state has already been saved by then.
            dismissAllowingStateLoss();
        } else {
            ToastHelper.showToast(getContext(), 2, R.string.note_save_failure);
        }
    }

    private void initListeners() {
        SoftInputUtils.setEditTextInputSpace(tv_course_title);
        iv_highlight_star.setOnClickListener(this);
        iv_usa_voice.setOnClickListener(this);
        iv_english_voice.setOnClickListener(this);
        tv_usa_voice.setOnClickListener(this);
        tv_english_voice.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        tv_add.setOnClickListener(this);
        et_content.setOnClickListener(this);
        et_content.setTYPE(1);
        et_content.setEditMode(1);
        et_content.setTextWatcher(this);
        et_content.setFoucseChangeListener();
        tv_course_title.setTYPE(0);
        tv_course_title.setEditMode(1);
        tv_course_title.setTextWatcher(this);
        tv_course_title.setFoucseChangeListener();
        // The clear icon follows the title editor's own show and hide signal. INVISIBLE keeps its
        // space in the layout, so the title does not shift.
        tv_course_title.setHideClearTitleView(isShow -> {
            if (isShow) {
                iv_clear.setVisibility(View.VISIBLE);
            } else {
                iv_clear.setVisibility(View.INVISIBLE);
            }
        });

        // Both editors drive the single shared toolbar, so whichever editor reported last decides
        // whether it is visible.
        et_content.setiShowToolBar(isShow -> {
            if (mTool == null) return;
            if (isShow) {
                mTool.setVisibility(View.VISIBLE);
            } else {
                mTool.setVisibility(View.GONE);
            }
        });

        tv_course_title.setiShowToolBar(isShow -> {
            if (mTool == null) return;
            if (isShow) {
                mTool.setVisibility(View.VISIBLE);
            } else {
                mTool.setVisibility(View.GONE);
            }
        });
        iv_clear.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Taps less than 500 ms after the last accepted tap are dropped. A second tap 300 ms after
        // the first does nothing, and the clock is not reset by the dropped tap.
        if (System.currentTimeMillis() - clickTime < 500) {
            return;
        }
        clickTime = System.currentTimeMillis();
        // The icon and the label of a voice row do the same thing. Starting one accent resets the
        // other accent's icon animation.
        if (v.getId() == R.id.iv_usa || v.getId() == R.id.tv_usa_tran) {//美音
            currentMediaPlayPath = bean.getUs_voice();
            volumeAnimationControl(iv_usa_voice, true);
            volumeAnimationControl(iv_english_voice, false);
        } else if (v.getId() == R.id.iv_english || v.getId() == R.id.tv_english_tran) {//英音
            currentMediaPlayPath = bean.getUn_voice();
            volumeAnimationControl(iv_usa_voice, false);
            volumeAnimationControl(iv_english_voice, true);
        } else if (v.getId() == R.id.tv_add) {//创建
            addNote();
        } else if (v.getId() == R.id.iv_close) {//关闭
            onBackPressed();
        } else if (v.getId() == R.id.iv_highlight_star) {//重点
            // The key-point flag is owned by the presenter; the icon and the toast only show the
            // value it returns here.
            boolean isKeyPoint = mPresenter.getIsKeyPoint();
            if (isKeyPoint) {
                ((ImageView) v).setImageResource(R.mipmap.note_icon_important_flag_selected);
                ToastHelper.showToast(getContext(), 0, R.string.note_sure_choice);
            } else {
                ((ImageView) v).setImageResource(R.mipmap.note_icon_important_flag_unselect);
                ToastHelper.showToast(getContext(), 0, R.string.note_cancel_choice);
            }
        } else if (v.getId() == R.id.iv_clear_title) {//清除标题
            tv_course_title.setText("");
        }
    }

    /**
     * 单词发音音量大小动画控制
     */
    protected void volumeAnimationControl(final ImageView img, boolean play) {
        // Hidden icons are skipped, so a row without a voice file can neither start nor stop
        // playback through this method.
        if (img == null || img.getVisibility() != View.VISIBLE) {
            return;
        }
        if (play) {
            // Clears the static background so the animated drawable can show while the audio
            // plays.
            img.setBackground(null);
            ((AnimationDrawable) img.getDrawable()).start();
            mediaManager.setUpMedia(currentMediaPlayPath, new MediaManager.OnPlayListener() {
                @Override
                public void onPrepare() {
                    // Playback starts only once the media reports it is prepared. Loading can take
                    // time, so it is not started right after setUpMedia.
                    mediaManager.start();
                }

                @Override
                public void onStartError() {
                }

                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {

                }


                @Override
                public void onPausePlay() {

                }

                @Override
                public void onResumePlay() {

                }

                @Override
                public void onStopPlay() {

                }

                @Override
                public void onSourceError() {

                }

                @Override
                public void onComplete() {
                    // When the audio ends, the same method is called again with play false, which
                    // pauses the media and resets the icon to its first frame.
                    volumeAnimationControl(img, false);
                }
            });
        } else {
            // Stopping restores the static background and rewinds the animation to frame 0, so the
            // icon looks idle again.
            mediaManager.pause();
            img.setBackgroundResource(R.drawable.note_volume_cyan_3);
            ((AnimationDrawable) img.getDrawable()).stop();
            ((AnimationDrawable) img.getDrawable()).selectDrawable(0);
        }
    }

    /**
     * Hides the keyboard before saving. The dialog closes only if the presenter later reports
     * success through createNoteCallBack.
     */
    private void addNote() {
        SoftInputUtil.hideSystemKeyBoard(getContext(), tv_add);
        mPresenter.createNote(tv_course_title, et_content);
    }

    /**
     * 清空正文
     */
    @Override
    public void onClearText() {
        // An empty or whitespace-only body returns early, so no confirm dialog appears when there
        // is nothing to clear.
        if (TextUtils.equals("", et_content.getText().toString().trim())) return;
        ConfirmDialogHelper.showConfirmDialog(getContext(), "是否清空当前笔记内容？", "清空", "我再想想", new ConfirmDialogHelper.ConfirCallBack() {
            @Override
            public void onSure() {
                super.onSure();
                et_content.setText("");
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the shared dialog manager, the pending toast and the media player together when
        // the fragment is destroyed.
        DialogManager.getInstance().release();
        ToastHelper.cancelToast();
        mediaManager.release();
    }

    public void onBackPressed() {
        SoftInputUtil.hideSystemKeyBoard(getContext(), tv_add);
        //判断是否编辑过了
        if (!et_content.isEdited && !tv_course_title.isEdited) {//如果没有编辑过直接退出了
            dismiss();
        } else {
            ConfirmDialogHelper.showConfirmDialog(getContext(), "当前笔记内容尚未保存，是否保存？", "保存", "不保存", new ConfirmDialogHelper.ConfirCallBack() {
                @Override
                public void onSure() {
                    super.onSure();
                    // Choosing save goes through the normal save path, so a failed save leaves the
                    // dialog open and shows the failure toast.
                    addNote();
                }

                @Override
                public void onCancel() {
                    super.onCancel();
                    CreateNoteDialog.this.dismiss();
                }
            });
        }
    }

    @Override
    public void onNoteChange() {

    }

    /**
     * Allows at most 9 images in the body. With no body editor yet it returns true and does not
     * block.
     */
    private boolean enableAddImg() {
        if (et_content == null) return true;
        return et_content.getImgCount() < 9;
    }

    @Override
    public void onOpenImgAlbum() {
        // The check stops at the first permission that is not granted and shows the permission
        // dialog. The image limit is only checked once every permission is held.
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        boolean unPermission = false;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(getContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                unPermission = true;
                break;
            }
        }
        if (unPermission) {
            // The permission dialog gets type code 2 here and in onOpenPlanel, and 3 in
            // onOpenCamera, which also needs CAMERA.
            PermissionDialog.showDialog(CreateNoteDialog.this.getChildFragmentManager(), 2);
            return;
        }

        if (!enableAddImg()) {
            ToastHelper.showToast(getContext(), 0, R.string.note_img_count_limits);
            return;
        }

        NoteCreateHelper.openImgAlbum(getActivity());
    }

    @Override
    public void onOpenCamera() {
        String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        boolean unPermission = false;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(getContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                unPermission = true;
                break;
            }
        }
        if (unPermission) {
            PermissionDialog.showDialog(CreateNoteDialog.this.getChildFragmentManager(), 3);
            return;
        }

        if (!enableAddImg()) {
            ToastHelper.showToast(getContext(), 0, R.string.note_img_count_limits);
            return;
        }

        NoteCreateHelper.openCamera(getActivity());
    }

    @Override
    public void onOpenPlanel() {
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        boolean unPermission = false;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(getContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                unPermission = true;
                break;
            }
        }
        if (unPermission) {
            PermissionDialog.showDialog(CreateNoteDialog.this.getChildFragmentManager(), 2);
            return;
        }

        if (!enableAddImg()) {
            ToastHelper.showToast(getContext(), 0, R.string.note_img_count_limits);
            return;
        }

        // The helper returns the local file path for the drawing-panel image. It is stored in the
        // presenter, and result code 2 in onActivityResult picks it up from there through
        // editPhotoPath.
        String localFilePath = NoteCreateHelper.openPlanel(getActivity());
        mPresenter.setLocalFilePath(localFilePath);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e(TAG, requestCode + "->onActivityResult,resultCode: " + resultCode);
        // Cancelled or failed results are ignored. The request codes 0, 1 and 2 match the album,
        // camera and image-edit screens started by NoteCreateHelper.
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            case 0://相册
                Uri uri = data.getData();
                mPresenter.selectAlbumPath(getActivity(), uri);
                break;
            case 1://拍照
                // The camera screen returns the image path as a string extra named ImageFile, not
                // as the intent data URI.
                String path = data.getStringExtra("ImageFile");
                mPresenter.selectPhotoPath(getActivity(), path);
                break;
            case 2://图片编辑
                mPresenter.editPhotoPath(getActivity());
                break;

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked. If it is denied, the app's system settings page opens
        // so the user can grant the permission there.
        if (grantResults.length == 0) return;
        if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", getContext().getPackageName(), null);
            intent.setData(uri);
            // Any error from opening the settings screen is caught and printed, so it cannot crash
            // the dialog.
            try {
                startActivity(intent);
            } catch (Throwable t) {
                t.printStackTrace();
            }

        }
    }

}
