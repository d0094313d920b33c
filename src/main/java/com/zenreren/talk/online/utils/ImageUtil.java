/*
 * Prepares pictures for publishing. Reading the rotation and rotating are passed to the image
 * module's ImageUtil, decoding turns a file into a Bitmap, and saving writes a JPEG into a picture
 * folder under the FileManager root.
 */
package com.zenreren.talk.online.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zenreren.visit.image.global.FileManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 发布图片前的处理：按拍摄方向转正并另存。
 */
public class ImageUtil {

    public static int readPictureDegree(String path) {
        return com.zenreren.visit.image.global.ImageUtil.readPictureDegree(path);
    }

    public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
        return com.zenreren.visit.image.global.ImageUtil.rotaingImageView(angle, bitmap);
    }

    public static Bitmap getBitmaoByPath(String path) {
        // decodeFile returns null when the file is missing or cannot be decoded.
        return BitmapFactory.decodeFile(path);
    }

    /**
     * 以 JPEG 存入缓存目录 picture 下，返回文件路径；失败时返回 null。
     */
    public static String saveBitmap(Context context, Bitmap bitmap) {
        FileManager.init(context, "ZenrerenLjjFileSystem");
        File dir = FileManager.getDir(FileManager.getRootDir(), "picture");
        // Names the file after the current time in milliseconds, with a .jpg extension.
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality is 90 of 100. try-with-resources closes the stream whether compress succeeds
            // or an IOException is thrown.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
