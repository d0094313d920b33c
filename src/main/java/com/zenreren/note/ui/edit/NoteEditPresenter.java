/*
 * Presenter behind the note editing screen: it loads one note's details, saves the edited title
 * and rich-text body, and prepares pictures for the image editor and uploads them. requestInfo
 * caches the server's detail response in noteDetailsResponse, and createNote, getJumpParams and
 * onResourceJump read that cached response, so they depend on a successful load first. The picture
 * methods store the editor's output path in localFilePath, which editPhotoPath later reads to
 * upload the file. Every result goes back to the screen through INoteEditView callbacks.
 */
package com.zenreren.note.ui.edit;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LifecycleOwner;

import com.zenreren.answer.helper.LoadDialogHelper;
import com.zenreren.answer.helper.ToastHelper;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.note.NoteHelper;
import com.zenreren.note.R;
import com.zenreren.note.api.NoteApi;
import com.zenreren.note.entity.NoteBaseResponse;
import com.zenreren.note.entity.NoteDetailsResponse;
import com.zenreren.note.entity.create.NoteBuildParamsBean;
import com.zenreren.note.entity.create.NoteCreateBean;
import com.zenreren.note.entity.list.NoteMsgBean;
import com.zenreren.note.manager.NoteManager;
import com.zenreren.note.manager.file.FileManager;
import com.zenreren.note.ui.create.canvas.IMGEditActivity;
import com.zenreren.note.ui.widget.RichEditText;
import com.zenreren.note.ui.widget.utils.ImageUtil;
import com.zenreren.note.ui.widget.utils.SoftInputUtil;
import com.zenreren.note.utils.NetworkUtil;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.rxjava.rxlife.RxLife;

import java.io.File;
import java.util.List;

import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.download.UpLoadPart;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

import okhttp3.MultipartBody;

/**
 * 笔记编辑的Presenter
 */

public class NoteEditPresenter extends BasePresenter {

    /**
     * Key-point flag, where 0 means off and any other value is treated as on by getIsKeyPoint; it
     * starts from the loaded note and is sent back unchanged by createNote.
     */
    private int isKeyPoint;
    /**
     * Stays null until requestInfo gets a response with code 1; later methods dereference it
     * without a check.
     */
    private NoteDetailsResponse noteDetailsResponse;
    /**
     * Absolute path of the timestamped .jpg handed to the image editor as its second path;
     * editPhotoPath uploads whatever file exists there.
     */
    private String localFilePath;
    private final INoteEditView iNoteEditView;
    /**
     * Set by requestInfo and only read through isEnableJump().
     */
    private boolean isEnableJump;

    public NoteEditPresenter(Context context, LifecycleOwner owner, INoteEditView iNoteEditView) {
        super(context, owner);
        this.iNoteEditView = iNoteEditView;
    }

    /**
     * 请求笔记的详情
     */
    public void requestInfo() {
        // The note to load comes from the static NoteManager.noteEditParamsBean, so that bean must
        // be set before this call.
        iNoteEditView.showLoadingPg();

        NoteMsgBean noteMsgBean = NoteManager.noteEditParamsBean;

        // RxLife ties the subscription to the owner's lifecycle, so a late response after the
        // owner is gone is not delivered to the view.
        Network.getJsonData1(NoteApi.class, HttpConnectionConstants.noteUrl)
                .getNoteDetail(CurrentUser.UserID, CurrentUser.Token, noteMsgBean.getNoteID())
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribe(new NormalSubscriber<NoteBaseResponse<NoteDetailsResponse>>() {
                    @Override
                    public void onNext(NoteBaseResponse<NoteDetailsResponse> response) {
                        super.onNext(response);

                        // Only code 1 counts as success; any other code reports failure type 0,
                        // while a transport error in onError reports type 1.
                        if (response.getCode() == 1) {
                            noteDetailsResponse = response.getData();

                            String _materialName = noteDetailsResponse.getMaterialName();
                            String _resourceName = noteDetailsResponse.getResourceName();
                            String _sysId = noteMsgBean.getSysID();
                            String rootResourceId = noteDetailsResponse.getResourceID();

                            // Jumping is allowed only when the entry's SysID differs from the
                            // note's resource ID; two equal strings, or two nulls, disable it.
                            isEnableJump = !TextUtils.equals(_sysId, rootResourceId);

                            // Builds the label shown by the view, for example resource "Math" and
                            // material "Ch1" give "Math->Ch1", equal names give just "Math", and
                            // both empty give "".
                            if (!TextUtils.isEmpty(_materialName) && !TextUtils.isEmpty(_resourceName)) {
                                if (!TextUtils.equals(_materialName, _resourceName)) {
                                    _materialName = _resourceName + "->" + _materialName;
                                } else {
                                    _materialName = _resourceName;
                                }
                            } else if (TextUtils.isEmpty(_materialName) && !TextUtils.isEmpty(_resourceName)) {
                                _materialName = _resourceName;
                            } else if (!TextUtils.isEmpty(_materialName) && TextUtils.isEmpty(_resourceName)) {
                                // 只有教材名时保持不变
                            } else {
                                _materialName = "";
                            }

                            // Overwrites any key-point toggling done before the load finished.
                            isKeyPoint = noteDetailsResponse.getIsKeyPoint();

                            iNoteEditView.loadingSuccess(_materialName, LoadStatus.REFRESH);
                        } else {
                            iNoteEditView.loadingFailure(0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        iNoteEditView.loadingFailure(1);
                    }
                });
    }

    /**
     * 创建笔记
     */
    public void createNote(EditText etTitle, RichEditText mEditText) {
        // Hides the keyboard before any check, so it closes even when validation stops the save.
        SoftInputUtil.hideSystemKeyBoard(etTitle.getContext(), etTitle);

        if (!NetworkUtil.hasNetwork(etTitle.getContext())) {
            ToastHelper.showToast(etTitle.getContext(), Toast.LENGTH_SHORT, R.string.note_net_connection_error);
            return;
        }

        String title = etTitle.getText().toString();
        String s = mEditText.getText().toString();

        // A title made only of whitespace is rejected, but an accepted title is sent untrimmed.
        if (TextUtils.isEmpty(title.trim())) {
            ToastHelper.showToast(etTitle.getContext(), Toast.LENGTH_SHORT, R.string.note_title_not_empty);
            return;
        }

        int imgCount = mEditText.getImgCount();
        // The body may be blank if at least one image is embedded; text-only whitespace with no
        // image is rejected.
        if (TextUtils.isEmpty(s.trim()) && imgCount == 0) {
            ToastHelper.showToast(etTitle.getContext(), Toast.LENGTH_SHORT, R.string.note_content_not_empty);
            return;
        }

        // The HTML form of the rich text, trimmed, is what gets saved, not the plain text checked
        // above.
        String html = mEditText.getHtml();
        NoteCreateBean noteCreateBean = new NoteCreateBean();
        // Reusing the loaded note's ID and its resource and material fields makes this an update
        // of that note rather than a new one.
        noteCreateBean.setNoteID(noteDetailsResponse.getNoteID());
        noteCreateBean.setIsKeyPoint(isKeyPoint);
        noteCreateBean.setNoteContent(html.trim());
        noteCreateBean.setNoteTitle(title);

        noteCreateBean.setSysID(noteDetailsResponse.getSysID());
        noteCreateBean.setResourceID(noteDetailsResponse.getResourceID());
        noteCreateBean.setResourceName(noteDetailsResponse.getResourceName());
        noteCreateBean.setMaterialID(noteDetailsResponse.getMaterialID());
        noteCreateBean.setMaterialName(noteDetailsResponse.getMaterialName());

        noteCreateBean.setSchoolID(CurrentUser.SchoolID);
        noteCreateBean.setUserID(CurrentUser.UserID);

        // The loading dialog is not cancelable, so the user waits until onNext or onError
        // dismisses it.
        AlertDialog alertDialog = LoadDialogHelper.
                showLoadDialog(etTitle.getContext(), R.string.note_saving, false);

        // No RxLife binding here, so the callback can still fire after the screen's owner is gone.
        Network.getJsonData1(NoteApi.class, HttpConnectionConstants.noteUrl)
                .savePerNote(CurrentUser.UserID, CurrentUser.Token, noteCreateBean)
                .compose(NetworkTransformer.commonSchedulers())
                .subscribe(new NormalSubscriber<NoteBaseResponse<String>>() {
                    @Override
                    public void onNext(NoteBaseResponse<String> response) {
                        super.onNext(response);
                        alertDialog.dismiss();

                        // Reports true only for code 1; onError below always reports false.
                        iNoteEditView.createNoteCallBack(response.getCode() == 1);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        iNoteEditView.createNoteCallBack(false);

                        alertDialog.dismiss();
                    }
                });
    }

    public void selectAlbumPath(Activity context, Uri uri) {
        String path = uri.toString();

        // Rejects by extension only: the text after the last dot of the URI string is compared
        // case-insensitively, so "…/clip.MP4" is refused while a content URI without an extension
        // passes.
        if (isTargetTypeSrc(path, "mp4") || isTargetTypeSrc(path, "avi") || isTargetTypeSrc(path, "rmvb") || isTargetTypeSrc(path, "flv") || isTargetTypeSrc(path, "mkv")) {
            Toast.makeText(context.getApplicationContext(), "所选文件格式不符合，请重新选择！", Toast.LENGTH_SHORT).show();
            return;
        }
        String[] proj = {MediaStore.Images.Media.DATA};

        // Resolves the picked URI to a filesystem path through the DATA column; a null cursor or
        // an empty result silently ends the method.
        Cursor actualimagecursor = context.getContentResolver().query(uri, proj, null, null, null);
        if (actualimagecursor != null) {
            int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            String imgFilePath = actualimagecursor.moveToFirst() ? actualimagecursor.getString(actual_image_column_index) : null;
            actualimagecursor.close();
            if (imgFilePath == null) {
                return;
            }
            File imgFile = new File(imgFilePath);

            File mirrorFile = null;
            try {
                long currentTimeMillis = System.currentTimeMillis();
                // Failure in preparing the output file is only printed; mirrorFile then stays null
                // and the editor is never opened.
                FileManager.init(context, "com.mellevia.stu.notetool");
                // The current millisecond timestamp names the editor's output file, for example
                // 1700000000000.jpg under the FileManager root.
                mirrorFile = FileManager.getFile(FileManager.getRootDir(), currentTimeMillis + ".jpg");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A positive rotation from the image metadata means the picture is rotated and saved
            // as a new copy before editing; zero or less opens the original file directly.
            int degree = ImageUtil.readPictureDegree(imgFile.getAbsolutePath());
            Log.e("aaaaaaaaaaa旋轉度數", degree + " ");

            if (mirrorFile != null) {
                localFilePath = mirrorFile.getAbsolutePath();
            }

            if (degree > 0) {
                File finalMirrorFile = mirrorFile;
                // The bitmap arrives through a callback, and a null bitmap means the editor is not
                // opened.
                ImageUtil.getBitmaoByPath(imgFile.getAbsolutePath(), new ImageUtil.CallBackImg() {
                    @Override
                    public void backImg(Bitmap imgBitmap) {
                        if (imgBitmap != null) {
                            //进行旋转加工
                            Bitmap bitmap = ImageUtil.rotaingImageView(degree, imgBitmap);
                            String path = ImageUtil.saveBitmap(context, bitmap);
                            if (finalMirrorFile != null) {
                                IMGEditActivity.openEditor(context, path, localFilePath);
                            }
                        }
                    }
                });
            } else {
                if (mirrorFile != null) {
                    IMGEditActivity.openEditor(context, imgFile.getAbsolutePath(), localFilePath);
                }
            }
        }
    }

    public void editPhotoPath(Context context) {
        // The null test is already covered by TextUtils.isEmpty, which also treats null as empty.
        if (localFilePath != null && !TextUtils.isEmpty(localFilePath)) {
            File file = new File(localFilePath);
            // Uploads only if the editor actually wrote its output file; otherwise nothing happens
            // and the view gets no callback.
            if (file.exists()) {
                uploadImg(context, file);
            }
        }
    }

    private void uploadImg(Context context, File file) {
        MultipartBody.Part part = UpLoadPart.getInstance()
                .getPart(file, "file" + System.currentTimeMillis(), true, null);

        AlertDialog alertDialog = LoadDialogHelper.showLoadDialog(context, R.string.note_img_uploading, false);
        Network.getJsonData(NoteApi.class, HttpConnectionConstants.noteUrl)
                .uploadImg(part).compose(NetworkTransformer.commonSchedulers())
                .subscribe(new NormalSubscriber<NoteBaseResponse<List<String>>>() {
                    @Override
                    public void onNext(NoteBaseResponse<List<String>> response) {
                        super.onNext(response);
                        Log.e("aaaaaa", "onNext");
                        alertDialog.dismiss();

                        // Success needs code 1 and a non-empty list; the first list entry and the
                        // local path are passed to the view.
                        if (response.getCode() == 1) {
                            List<String> list = response.getData();
                            if (list != null && list.size() > 0) {
                                iNoteEditView.upLoadImgCallBack(true, list.get(0), file.getAbsolutePath());
                                return;
                            }
                        }
                        // Any other outcome, including code 1 with an empty or null list, is
                        // reported as failure with an empty string.
                        iNoteEditView.upLoadImgCallBack(false, "", file.getAbsolutePath());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e("aaaaaa", "error");
                        alertDialog.dismiss();
                        iNoteEditView.upLoadImgCallBack(false, "", file.getAbsolutePath());
                    }
                });
    }

    /**
     * 这里没有判断是不是 真正的视频文件，可能有是改了后缀的视频
     */
    private boolean isTargetTypeSrc(String path, String type) {
        // With no dot, lastIndexOf gives -1, so the substring starts at 0 and the whole path is
        // compared with the type.
        String suffix = path.substring(path.lastIndexOf(".") + 1);
        return suffix.equalsIgnoreCase(type);
    }

    /**
     * 按需旋转拍摄的图片并打开图片编辑
     */
    public void selectPhotoPath(Activity context, String path) {
        long currentTimeMillis = System.currentTimeMillis();
        // The output file is chosen before the path check, and localFilePath is set only after an
        // empty path has been ruled out.
        File mirrorFile = FileManager.getFile(FileManager.getRootDir(), currentTimeMillis + ".jpg");

        if (TextUtils.isEmpty(path)) {
            return;
        }
        int degree = ImageUtil.readPictureDegree(path);
        // Set before the asynchronous rotation finishes, so editPhotoPath can already see this
        // path while the editor is not yet open.
        localFilePath = mirrorFile.getAbsolutePath();
        Log.e("aaaaaaaaaaa旋轉度數", degree + " ");

        if (degree > 0) {
            ImageUtil.getBitmaoByPath(path, new ImageUtil.CallBackImg() {
                @Override
                public void backImg(Bitmap imgBitmap) {
                    if (imgBitmap != null) {
                        //进行旋转加工
                        Bitmap bitmap = ImageUtil.rotaingImageView(degree, imgBitmap);
                        String path = ImageUtil.saveBitmap(context, bitmap);
                        // The rotated copy is edited, while the editor's output still goes to
                        // mirrorFile.
                        IMGEditActivity.openEditor(context, path, mirrorFile.getAbsolutePath());
                    }
                }
            });
        } else {
            IMGEditActivity.openEditor(context, path, mirrorFile.getAbsolutePath());
        }
    }

    /**
     * Toggles the flag and returns the new state: 0 becomes 1 and returns true, while any non-zero
     * value becomes 0 and returns false.
     */
    public boolean getIsKeyPoint() {
        if (isKeyPoint == 0) {
            isKeyPoint = 1;
            return true;
        } else {
            isKeyPoint = 0;
            return false;
        }
    }

    /**
     * Builds a fresh parameter bean from the loaded note's resource, material and SysID fields on
     * each call, so noteDetailsResponse must be loaded first.
     */
    public NoteBuildParamsBean getJumpParams() {
        NoteBuildParamsBean _noteBuildParamsBean = new NoteBuildParamsBean();
        _noteBuildParamsBean.setResourceID(noteDetailsResponse.getResourceID());
        _noteBuildParamsBean.setResourceName(noteDetailsResponse.getResourceName());
        _noteBuildParamsBean.setMaterialID(noteDetailsResponse.getMaterialID());
        _noteBuildParamsBean.setMaterialName(noteDetailsResponse.getMaterialName());
        _noteBuildParamsBean.setSysID(noteDetailsResponse.getSysID());

        return _noteBuildParamsBean;
    }

    /**
     * Fills the same fields as getJumpParams and hands them to NoteHelper.jumpByNote for
     * navigation.
     */
    public void onResourceJump(Context activity) {
        NoteBuildParamsBean _noteBuildParamsBean = new NoteBuildParamsBean();
        _noteBuildParamsBean.setResourceID(noteDetailsResponse.getResourceID());
        _noteBuildParamsBean.setResourceName(noteDetailsResponse.getResourceName());
        _noteBuildParamsBean.setMaterialID(noteDetailsResponse.getMaterialID());
        _noteBuildParamsBean.setMaterialName(noteDetailsResponse.getMaterialName());
        _noteBuildParamsBean.setSysID(noteDetailsResponse.getSysID());

        NoteHelper.jumpByNote(activity, _noteBuildParamsBean);
    }

    public boolean isEnableJump() {
        return isEnableJump;
    }

    /**
     * Lets the caller replace the output path that editPhotoPath will upload.
     */
    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }
}
