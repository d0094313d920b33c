/*
 * Keeps one root directory inside the app cache and hands out subdirectories and files beneath it,
 * creating them on demand. init must run first, because it is the only place the root path is
 * stored. Once init has succeeded, later calls are ignored even with another directory name.
 */
package com.zenreren.visit.image.global;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.IOException;

/**
 * 应用缓存目录下的文件系统：init 指定根目录名，getDir/getFile 在其下取子目录和文件。
 */
public class FileManager {

    private static final String TAG = "FileManager";

    /**
     * Absolute root path. It stays null until an init call succeeds, so after a failed mkdirs a
     * later init tries again.
     */
    private static String sRootPath;

    /**
     * 根目录为外部缓存目录（不可用时为内部缓存目录）下的 rootDir，只初始化一次。
     */
    public static void init(Context context, String rootDir) {
        if (sRootPath != null) {
            return;
        }
        File cacheDir = context.getExternalCacheDir();
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }
        File root = new File(cacheDir, rootDir);
        // The failure is only logged, and the path stays unset.
        if (!root.exists() && !root.mkdirs()) {
            Log.e(TAG, rootDir + " directory make failed");
            return;
        }
        sRootPath = root.getAbsolutePath();
    }

    public static File getRootDir() {
        File rootDir = new File(sRootPath);
        if (!rootDir.exists()) {
            // Recreates the root if it was deleted after init, for example when the cache is
            // cleared.
            rootDir.mkdirs();
        }
        return rootDir;
    }

    /**
     * 指定目录的子目录，不存在时创建。
     */
    public static File getDir(File parent, String childDir) {
        File dir = new File(parent, childDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File getFile(File parent, String childFile) {
        return getFile(parent, childFile, false);
    }

    /**
     * 指定目录下的文件，createFile 为 true 时不存在则创建。
     */
    public static File getFile(File parent, String childFile, boolean createFile) {
        File file = new File(parent, childFile);
        if (createFile && !file.exists()) {
            try {
                // An existing file is left untouched. A creation error is logged and the File is
                // still returned.
                file.createNewFile();
            } catch (IOException e) {
                Log.e(TAG, childFile + " create failed");
            }
        }
        return file;
    }
}
