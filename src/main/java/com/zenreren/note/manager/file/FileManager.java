/*
 * Manages one app root directory on external storage and creates, deletes and measures files under
 * it. init must succeed first: it resolves Android/data/<package>/cache/<rootName> once and keeps
 * that path in a static field that getRootDir reads. All getFile and getDir overloads funnel into
 * the synchronized newFile. deleteFile and getSize walk directory trees recursively, and
 * getFileSize formats getSize's result in KB or MB.
 */
package com.zenreren.note.manager.file;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;

public class FileManager {

    private static final String TAG = FileManager.class.getName();

    /**
     * Stays null until init finds or makes the root directory, and getRootDir passes it to new
     * File, which throws NullPointerException while it is null.
     */
    private static String sRootPath = null;

    public static void init(Context context, String rootName) {
        // Once a root is set, later calls return at once; a failed attempt leaves the field null,
        // so a later call tries again.
        if (sRootPath != null) {
            return;
        }
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Log.e(TAG, "Android system can not get SdCard");
            return;
        }
        File appsDir = new File(new File(Environment.getExternalStorageDirectory(), "Android"), "data");
        File appDir = new File(new File(appsDir, context.getPackageName()), "cache");
        if (!appDir.exists()) {
            if (!appDir.mkdirs()) {
                Log.e(TAG, "Unable to create external cache directory");
            }
        }
        if (appDir.exists()) {
            File rootFile = new File(appDir, rootName);
            if (rootFile.exists()) {
                sRootPath = rootFile.getAbsolutePath();
            } else {
                // The .nomedia marker, which keeps Android's media scanner out of the folder, is
                // made only when the root is newly created; an existing root is used as is.
                if (rootFile.mkdirs()) {
                    sRootPath = rootFile.getAbsolutePath();
                    File nomedia = new File(rootFile, ".nomedia");
                    try {
                        if (!nomedia.exists()) {
                            if (!nomedia.createNewFile()) {
                                Log.e(TAG, ".nomedia file create failed, " +
                                        "the reason is createNewFile() return false");
                            }
                        }
                    } catch (IOException e) {
                        Log.e(TAG, ".nomedia file create failed, the reason is IOException");
                        e.printStackTrace();
                    }
                } else {
                    Log.e(TAG, rootName + " directory make failed");
                }
            }
        }
    }

    public static File getRootDir() {
        File rootDir = new File(sRootPath);
        if (!rootDir.exists()) {
            rootDir.mkdirs();
        }
        return rootDir;
    }

    /**
     * Every getFile overload delegates to newFile, and with create false the returned File may not
     * exist on disk.
     */
    public static File getFile(File parent, String name) {
        return newFile(parent, null, name, false);
    }

    public static File getFile(File parent, String name, boolean create) {
        return newFile(parent, null, name, create);
    }

    public static File getFile(File parent, String dirName, String name) {
        return newFile(parent, dirName, name, false);
    }

    public static File getFile(File parent, String dirName, String name, boolean create) {
        return newFile(parent, dirName, name, create);
    }

    public static File getDir(File parent, String dirName) {
        return newFile(parent, dirName, null, false);
    }

    /**
     * Returns null when parent is null or missing, when dirName and name are both null, or when a
     * needed directory or file cannot be made. For example, parent /root, dirName "img", name
     * "a.png" and create true makes /root/img if absent, then an empty a.png.
     */
    private static synchronized File newFile(File parent, String dirName, String name, boolean create) {
        if (parent == null || !parent.exists()) {
            return null;
        }
        if (dirName == null) {
            if (name == null) {
                return null;
            }
            File file = new File(parent, name);
            return create ? createFileOrNot(file) : file;
        }
        File dirFile = new File(parent, dirName);
        if (dirFile.exists()) {
            if (name == null) {
                return dirFile;
            }
            File file = new File(dirFile, name);
            return create ? createFileOrNot(file) : file;
        }
        if (dirFile.mkdirs()) {
            if (name == null) {
                return dirFile;
            }
            File file = new File(dirFile, name);
            return create ? createFileOrNot(file) : file;
        }
        return null;
    }

    private static File createFileOrNot(File file) {
        if (file.exists()) {
            return file;
        } else {
            try {
                if (file.createNewFile()) {
                    return file;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Removes children depth-first before the file itself, because a directory must be empty to be
     * deleted. Null or missing input counts as already deleted, and the result reflects only the
     * top path.
     */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        if (file.isDirectory()) {
            File[] childFiles = file.listFiles();
            int size = childFiles.length;
            for (int i = 0; i < size; i++) {
                deleteFile(childFiles[i]);
            }
        }
        file.delete();
        return !file.exists();
    }

    /**
     * Sums file lengths recursively; directories add nothing themselves, and null or missing input
     * gives 0.
     */
    public static long getSize(File file) {
        long size = 0;
        if (file == null || !file.exists()) {
            return size;
        }
        if (file.isFile()) {
            size += file.length();
        } else if (file.isDirectory()) {
            File[] fileList = file.listFiles();
            int len = fileList.length;
            for (int i = 0; i < len; i++) {
                size += getSize(fileList[i]);
            }
        }
        return size;
    }

    /**
     * 计算文件大小,自动转换成KB, MB显示
     */
    public static String getFileSize(File file) {
        // Always divides by 1024 first, so sizes under a kilobyte still show in KB, and there is
        // no unit above MB. For example, 1536 bytes gives 1.5 and "1.50KB", while 2097152 bytes
        // gives 2048, then 2 and "2MB".
        double size = 1.0d * getSize(file);
        String unit = "KB";
        size = size / 1024;
        if (size >= 1024) {
            size = size / 1024;
            unit = "MB";
        }
        if (size == (int) size) {
            return (int) size + unit;
        } else {
            DecimalFormat df = new DecimalFormat("#0.00");
            return df.format(size) + unit;
        }
    }
}
