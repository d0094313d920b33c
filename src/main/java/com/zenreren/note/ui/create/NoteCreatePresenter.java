/*
 * Holds the logic behind the note-creation screen and reports results to the INoteCreateView it is
 * built with. For images, selectAlbumPath, selectPhotoPath or setLocalFilePath store a target path
 * in localFilePath, rotating the source first if needed, and then open IMGEditActivity.
 * editPhotoPath later uploads the file at that path, and uploadImg reports the first returned URL
 * through upLoadImgCallBack. createNote validates the fields, builds a NoteCreateBean from the
 * text, the key-point toggle and the source bean captured at construction, posts it, and reports
 * through createNoteCallBack. localFilePath is shared across calls, so each new pick replaces the
 * path the next upload uses.
 */
package com.zenreren.note.ui.create;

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

import com.zenreren.answer.helper.LoadDialogHelper;
import com.zenreren.answer.helper.ToastHelper;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.note.NoteHelper;
import com.zenreren.note.R;
import com.zenreren.note.api.NoteApi;
import com.zenreren.note.entity.NoteBaseResponse;
import com.zenreren.note.entity.create.NoteBuildParamsBean;
import com.zenreren.note.entity.create.NoteCreateBean;
import com.zenreren.note.manager.NoteManager;
import com.zenreren.note.manager.file.FileManager;
import com.zenreren.note.ui.create.canvas.IMGEditActivity;
import com.zenreren.note.ui.widget.RichEditText;
import com.zenreren.note.ui.widget.utils.ImageUtil;
import com.zenreren.note.ui.widget.utils.SoftInputUtil;
import com.zenreren.note.utils.NetworkUtil;
import com.zenreren.publiclib.constants.HttpConnectionConstants;

import java.io.File;
import java.util.List;

import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.download.UpLoadPart;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

import okhttp3.MultipartBody;

public class NoteCreatePresenter {
    private final INoteCreateView iNoteCreateView;
    /**
     * Read once in the constructor, so a later change to NoteManager.noteBuildParamsBean is not
     * seen by this presenter.
     */
    private NoteBuildParamsBean noteBuildParamsBean;
    /**
     * Holds the most recent target image path; every selection overwrites it, and editPhotoPath
     * uploads from it.
     */
    private String localFilePath;
    private int isKeyPoint; //0未选择，1选择

    public NoteCreatePresenter(INoteCreateView iNoteCreateView) {
        this.iNoteCreateView = iNoteCreateView;
        noteBuildParamsBean = NoteManager.noteBuildParamsBean;
    }

    public void createNote(EditText edit_noteTitle, RichEditText et_content) {
        SoftInputUtil.hideSystemKeyBoard(edit_noteTitle.getContext(), edit_noteTitle);
        // The network is checked first, so when offline the fields are not even validated.
        if (!NetworkUtil.hasNetwork(edit_noteTitle.getContext())) {
            ToastHelper.showToast(edit_noteTitle.getContext(), 0, R.string.note_net_connection_error);
            return;
        }
        String title = edit_noteTitle.getText().toString();
        String content = et_content.getText().toString();
        // A title made only of whitespace is rejected, but the title that is saved is not trimmed.
        if (TextUtils.isEmpty(title.trim())) {
            ToastHelper.showToast(edit_noteTitle.getContext(), 0, R.string.note_title_not_empty);
            return;
        }
        // Blank text is allowed when the content holds at least one image, so a note with only an
        // image passes.
        if (TextUtils.isEmpty(content.trim()) && et_content.getImgCount() == 0) {
            ToastHelper.showToast(edit_noteTitle.getContext(), 0, R.string.note_content_not_empty);
            return;
        }
        // The content is saved as HTML from RichEditText, trimmed, not as the plain text that was
        // checked above.
        String html = et_content.getHtml();
        NoteCreateBean noteCreateBean = new NoteCreateBean();
        // An empty note ID is sent for a new note.
        noteCreateBean.setNoteID("");
        noteCreateBean.setIsKeyPoint(isKeyPoint);
        noteCreateBean.setNoteContent(html.trim());
        noteCreateBean.setNoteTitle(title);
        // Without a source bean, the resource and material fields are sent empty with the fixed
        // sysID "S22".
        if (noteBuildParamsBean == null) {
            noteCreateBean.setMaterialName("");
            noteCreateBean.setMaterialID("");
            noteCreateBean.setResourceID("");
            noteCreateBean.setResourceName("");
            noteCreateBean.setSysID("S22");
        } else {
            noteCreateBean.setSysID(noteBuildParamsBean.getSysID());
            noteCreateBean.setResourceID(noteBuildParamsBean.getResourceID());
            noteCreateBean.setResourceName(noteBuildParamsBean.getResourceName());
            noteCreateBean.setMaterialID(noteBuildParamsBean.getMaterialID());
            noteCreateBean.setMaterialName(noteBuildParamsBean.getMaterialName());
        }
        // The school ID, user ID and token come from the static fields of CurrentUser.
        noteCreateBean.setSchoolID(CurrentUser.SchoolID);
        noteCreateBean.setUserID(CurrentUser.UserID);
        // The loading dialog stays up until onNext or onError dismisses it.
        AlertDialog alertDialog = LoadDialogHelper.showLoadDialog(edit_noteTitle.getContext(), R.string.note_saving, false);
        Network.getJsonData1(NoteApi.class, HttpConnectionConstants.noteUrl)
                .savePerNote(CurrentUser.UserID, CurrentUser.Token, noteCreateBean)
                .compose(NetworkTransformer.<NoteBaseResponse<String>>commonSchedulers())
                .subscribe(new NormalSubscriber<NoteBaseResponse<String>>() {
                    @Override
                    public void onNext(NoteBaseResponse<String> stringNoteBaseResponse) {
                        super.onNext(stringNoteBaseResponse);
                        alertDialog.dismiss();
                        // Only a response code of 1 counts as success; any other code, like a
                        // network error, reports failure.
                        if (stringNoteBaseResponse.getCode() == 1) {
                            iNoteCreateView.createNoteCallBack(true);
                        } else {
                            iNoteCreateView.createNoteCallBack(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        iNoteCreateView.createNoteCallBack(false);
                        alertDialog.dismiss();
                    }
                });
    }

    public void selectAlbumPath(Activity activity, Uri data) {
        final String path = data.toString();
        // The check reads the text after the last dot of the Uri string, so "…/clip.mp4" is
        // refused as a video and the method stops before querying.
        if (isTargetTypeSrc(path, "mp4") || isTargetTypeSrc(path, "avi") || isTargetTypeSrc(path, "rmvb")
                || isTargetTypeSrc(path, "flv") || isTargetTypeSrc(path, "mkv")) {
            Toast.makeText(activity.getApplicationContext(), "所选文件格式不符合，请重新选择！", Toast.LENGTH_SHORT).show();
            return;
        }
        //查询选择图片
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        // The DATA column is queried to get a file-system path for the chosen image.
        Cursor cursor = activity.getContentResolver().query(data, filePathColumn, null, null, null);
        //返回 没找到选择图片
        if (null == cursor) {
            return;
        }
        //光标移动至开头 获取图片路径
        String srcFilePath;
        // The finally block closes the cursor even when it is empty and the method returns early.
        try {
            int columnIndex = cursor.getColumnIndexOrThrow(filePathColumn[0]);
            if (!cursor.moveToFirst()) {
                return;
            }
            srcFilePath = cursor.getString(columnIndex);
        } finally {
            cursor.close();
        }
        if (srcFilePath == null) {
            return;
        }
        File srcFile = new File(srcFilePath);
        File destFile = null;
        // If the target file cannot be built, destFile stays null; localFilePath is then left
        // unchanged and the editor is not opened.
        try {
            long time = System.currentTimeMillis();
            FileManager.init(activity, "com.mellevia.stu.notetool");
            File file = FileManager.getRootDir();
            destFile = FileManager.getFile(file, time + ".jpg");
        } catch (Exception e) {
            e.printStackTrace();
        }
        //旋转度数
        int degree = ImageUtil.readPictureDegree(srcFile.getAbsolutePath());
        Log.e("aaaaaaaaaaa旋轉度數", degree + " ");
        File finalDestFile = destFile;
        if (finalDestFile != null) {
            localFilePath = finalDestFile.getAbsolutePath();
        }
        // A rotation above zero decodes the bitmap through a callback, rotates it and saves it as
        // a new file that the editor opens; otherwise the editor opens the original file.
        if (degree > 0) {
            ImageUtil.getBitmaoByPath(srcFile.getAbsolutePath(), bitmap -> {
                if (bitmap != null) {
                    bitmap = ImageUtil.rotaingImageView(degree, bitmap);
                    //保存图片
                    String filePath = ImageUtil.saveBitmap(activity, bitmap);
                    if (finalDestFile != null) {
                        IMGEditActivity.openEditor(activity, filePath, localFilePath);
                    }
                }

            });
        } else if (finalDestFile != null) {
            IMGEditActivity.openEditor(activity, srcFile.getAbsolutePath(), localFilePath);
        }
    }

    public void editPhotoPath(Context context) {
        // Nothing happens and no callback fires if the path is null, empty, or points to no
        // existing file.
        if (localFilePath != null && !TextUtils.isEmpty(localFilePath)) {
            File localFile = new File(localFilePath);
            if (localFile.exists()) {
                uploadImg(context, localFile);
            }
        }
    }

    public void selectPhotoPath(Activity activity, String path) {
        long time = System.currentTimeMillis();
        // The target file name is the current time in milliseconds plus ".jpg"; an empty path
        // returns without changing localFilePath.
        File destFile = FileManager.getFile(FileManager.getRootDir(), time + ".jpg");
        if (TextUtils.isEmpty(path)) {
            return;
        }
        int degree = ImageUtil.readPictureDegree(path);
        localFilePath = destFile.getAbsolutePath();
        Log.e("aaaaaaaaaaa旋轉度數", degree + " ");
        if (degree > 0) {
            ImageUtil.getBitmaoByPath(path, bitmap -> {
                if (bitmap != null) {
                    bitmap = ImageUtil.rotaingImageView(degree, bitmap);
                    String filePath = ImageUtil.saveBitmap(activity, bitmap);
                    IMGEditActivity.openEditor(activity, filePath, destFile.getAbsolutePath());
                }
            });
        } else {
            IMGEditActivity.openEditor(activity, path, destFile.getAbsolutePath());
        }
    }

    public void setLocalFilePath(String filePath) {
        this.localFilePath = filePath;
    }

    private void uploadImg(Context context, File localFile) {
        // Each upload part gets a name built from "file" plus the current time in milliseconds.
        MultipartBody.Part multiPart = UpLoadPart.getInstance().getPart(localFile, "file" + System.currentTimeMillis(), true, null);
        AlertDialog alertDialog = LoadDialogHelper.showLoadDialog(context, R.string.note_img_uploading, false);
        Network.getJsonData(NoteApi.class, HttpConnectionConstants.noteUrl).uploadImg(multiPart)
                .compose(NetworkTransformer.<NoteBaseResponse<List<String>>>commonSchedulers())
                .subscribe(new NormalSubscriber<NoteBaseResponse<List<String>>>() {
                    @Override
                    public void onNext(NoteBaseResponse<List<String>> response) {
                        super.onNext(response);
                        Log.e("aaaaaa", "onNext");
                        alertDialog.dismiss();
                        if (response.getCode() == 1) {
                            List<String> urlList = response.getData();
                            // Only the first URL is used. An empty or null list counts as failure
                            // even when the response code is 1.
                            if (urlList != null && urlList.size() > 0) {
                                iNoteCreateView.upLoadImgCallBack(true, urlList.get(0), localFile.getAbsolutePath());
                            } else {
                                iNoteCreateView.upLoadImgCallBack(false, "", localFile.getAbsolutePath());
                            }
                        } else {
                            iNoteCreateView.upLoadImgCallBack(false, "", localFile.getAbsolutePath());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e("aaaaaa", "error");
                        alertDialog.dismiss();
                        iNoteCreateView.upLoadImgCallBack(false, "", localFile.getAbsolutePath());
                    }
                });
    }

    private boolean isTargetTypeSrc(String path, String type) {
        // If the path has no dot, lastIndexOf gives -1 and the whole string is compared, so
        // "abcmp4" does not match "mp4".
        return path.substring(path.lastIndexOf(".") + 1).equalsIgnoreCase(type);
    }

    /**
     * Toggles as well as reads: a flag of 0 becomes 1 and returns true, and a flag of 1 becomes 0
     * and returns false.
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

    public void onResourceJump(Context context) {
        // Copies the resource and material IDs and names into a new bean, but not the sysID, and
        // passes it to NoteHelper.jumpByNote.
        NoteBuildParamsBean noteBuildParamsBean = new NoteBuildParamsBean();
        noteBuildParamsBean.setResourceID(this.noteBuildParamsBean.getResourceID());
        noteBuildParamsBean.setResourceName(this.noteBuildParamsBean.getResourceName());
        noteBuildParamsBean.setMaterialID(this.noteBuildParamsBean.getMaterialID());
        noteBuildParamsBean.setMaterialName(this.noteBuildParamsBean.getMaterialName());
        NoteHelper.jumpByNote(context, noteBuildParamsBean);
    }
}
