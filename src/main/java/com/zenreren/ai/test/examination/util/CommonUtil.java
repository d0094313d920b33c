/*
 * Path and media helpers: they derive a media identifier, folder or file name from a local or
 * remote path using its last '/', check the keyguard state, and re-encode an image through
 * ArcFaceContext alignment so face recognition can process it.
 */
package com.zenreren.ai.test.examination.util;

import android.app.KeyguardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zenreren.ai.test.base.lib.BitmapCompress;
import com.zenreren.ai.test.base.lib.StrUtil;
import com.zenreren.arcface.ArcFaceContext;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * <pre>
 *     desc: 有针对性的通用工具类
 * </pre>
 */
public class CommonUtil {
    /**
     * 获取测试中媒体文件的标识（去除文件夹和后缀的文件名）
     *
     * @param filePath: 本地文件/ftp远程路径
     */
    public static String formatTestMedia(String filePath) {
        // 去除文件后缀
        int fileExtensionIndex = filePath.lastIndexOf(".");
        String temp = filePath;
        // The extension is stripped only when the last dot comes after the last slash. For
        // "dir.v1/file", the dot at 3 is before the slash at 6, so nothing is stripped. With
        // neither character present, both indexes are -1 and nothing is stripped.
        if (fileExtensionIndex > filePath.lastIndexOf("/")) {
            temp = filePath.substring(0, fileExtensionIndex);
        }

        // 去除文件夹部分，例如对于xq/sAnswerImgUrl/test/test001.JPG返回test001
        int pathIndex = temp.lastIndexOf("/");
        // A path without a slash is returned whole.
        if (pathIndex >= 0) {
            temp = temp.substring(pathIndex + 1);
        }
        return temp;
    }


    /**
     * "http://IP:端口/ftp/路径"变为"http://IP:端口/ftp/"
     *
     * @param ftpFilePath 远程路径
     */
    public static String getRemotePath(String ftpFilePath) {
        int index = ftpFilePath.lastIndexOf("/");
        // Keeps the trailing slash: "a/b/c.jpg" becomes "a/b/". Input without a slash is returned
        // unchanged.
        if (index >= 0) {
            ftpFilePath = ftpFilePath.substring(0, index + 1);
        }
        return ftpFilePath;
    }

    /**
     * 远程路径变为远程文件名
     * xx/xxx.jpg -> xxx.jpg
     *
     * @param ftpFilePath 远程路径
     */
    public static String getRemoteFileName(String ftpFilePath) {
        // "a/b/c.jpg" becomes "c.jpg"; input without a slash is returned unchanged.
        int index = ftpFilePath.lastIndexOf("/");
        if (index >= 0) {
            ftpFilePath = ftpFilePath.substring(index + 1);
        }
        return ftpFilePath;
    }

    /**
     * 判断是否锁屏、暗屏
     */
    public static boolean isScreenOff(Context context) {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // True while the keyguard restricts input, that is, while the lock screen is shown.
        return keyguardManager.inKeyguardRestrictedInputMode();
    }

    /**
     * 压缩图片保证人脸识别能处理
     */
    public static boolean compressForSize(String sourcePath, String storePath, int size) {
        // Decodes at the ARGB_8888 config with options that BitmapCompress derives from size.
        Bitmap bitmap = BitmapFactory.decodeFile(sourcePath, BitmapCompress.getOptions(size, Bitmap.Config.ARGB_8888));
        Bitmap aligedBitmap = ArcFaceContext.getAlignedBitmap(bitmap);
        // If alignment yields nothing, false is returned and no file is written.
        if (aligedBitmap == null) {
            return false;
        }
        FileOutputStream fos = null;
        try {
            File file = new File(sourcePath);
            fos = new FileOutputStream(storePath);
            // The format follows the source file name's .png ending; anything else is written as
            // JPEG. Both use quality 100, and storePath's own name is not consulted.
            if (StrUtil.endWith(file.getName(), ".png", true)) {
                aligedBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            } else {
                aligedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Runs on both the success and failure paths, freeing the aligned bitmap after it is
            // written.
            aligedBitmap.recycle();
        }
        return true;
    }
}
