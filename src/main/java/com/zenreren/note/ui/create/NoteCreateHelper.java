/*
 * Starts the three ways of adding a picture to a note: the gallery picker, the camera screen and
 * the blank drawing board. Each is launched for a result on the given activity, so that activity's
 * onActivityResult must tell them apart by request code. A null activity makes every method a
 * no-op.
 */
package com.zenreren.note.ui.create;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import com.zenreren.note.manager.file.FileManager;
import com.zenreren.note.ui.create.camera.CameraActivity;
import com.zenreren.note.ui.create.canvas.IMGEditActivity;

import java.io.File;

/**
 * 笔记插图的三个入口，结果回到 activity 的 onActivityResult：
 * 相册 requestCode 0，拍照 1(CameraActivity 返回 "ImageFile")，画板 2(输出到返回的文件路径)
 */
public class NoteCreateHelper {

    /**
     * 打开相册选图
     */
    public static void openImgAlbum(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        // The chosen image comes back as the result intent's data with request code 0.
        activity.startActivityForResult(intent, 0);
    }

    /**
     * 拍照
     */
    public static void openCamera(Activity activity) {
        if (activity == null) {
            return;
        }
        CameraActivity.openCameraForResult(activity);
    }

    /**
     * 打开空白画板，画好的图片保存到返回的路径
     */
    public static String openPlanel(Activity activity) {
        if (activity == null) {
            return null;
        }
        // The file manager is initialized before the root directory is read on every call.
        FileManager.init(activity, "com.mellevia.stu.notetool");
        // The file is named by the current time in milliseconds.
        File destFile = FileManager.getFile(FileManager.getRootDir(), System.currentTimeMillis() + ".jpg");
        // If no file could be made, a null path goes to the editor, and its save then shows a
        // failure toast instead of writing.
        String localFilePath = destFile == null ? null : destFile.getAbsolutePath();
        IMGEditActivity.openEditor(activity, null, localFilePath);
        // The editor returns RESULT_OK with no data, so the caller must keep this path to find the
        // drawing.
        return localFilePath;
    }
}
