/*
 * Resolves a root folder on external storage and hands out File objects beneath it. init
 * recomputes and overwrites the shared static sRootPath on every call, choosing the base directory
 * by Android version through getDataDir, and isInit reports whether a path has been set. The
 * getFile and getDir overloads all route through newFile, which can make a missing folder and, on
 * request, an empty file. deleteFile, getSize and getFileSize work recursively on any File passed
 * in, root or not.
 */
package com.zenreren.useraccount.userinfosetting.utils;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;

public class UserMsgFileManager {

    private static final String TAG = com.zenreren.cpbase.authentication.base.FileManager.class.getName();

    private static String sRootPath;

    /***
     * 初始化
     */
    public static void init(Context context, String baseFolder) {
        // There is no early return when a root already exists, so a later call with another
        // baseFolder moves the root.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File dataDir = getDataDir(context);
            if (!dataDir.exists() && !dataDir.mkdirs()) {
                Log.e(TAG, "Unable to create external cache directory");
            }
            if (dataDir.exists()) {
                File file = new File(dataDir, baseFolder);
                if (file.exists()) {
                    sRootPath = file.getAbsolutePath();
                } else if (file.mkdirs()) {
                    // A .nomedia marker hides the folder from Android's media scanner. It is added
                    // only when the folder is first made.
                    sRootPath = file.getAbsolutePath();
                    File f = new File(file, ".nomedia");
                    try {
                        if (!f.exists()) {
                            if (f.createNewFile()) {
                            } else {
                                Log.e(TAG, ".nomedia file create failed, the reason is createNewFile() return false");
                            }
                        }
                    } catch (IOException e) {
                        Log.e(TAG, ".nomedia file create failed, the reason is IOException");
                        e.printStackTrace();
                    }
                } else {
                    Log.e(TAG, baseFolder + " directory make failed");
                }
            }
        } else {
            Log.e(TAG, "Android system can not get SdCard");
        }
    }

    /**
     * @Description 根据系统版本返回存储文件的目录
     */
    private static File getDataDir(Context context) {
        // On API 30 and newer, the platform supplies the app's external files directory. Older
        // versions build <external storage>/Android/data/<package>/files by hand.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return context.getExternalFilesDir("");
        }
        File dataDir = new File(new File(Environment.getExternalStorageDirectory(), "Android"), "data");
        return new File(new File(dataDir, context.getPackageName()), "files");
    }

    public static boolean isInit() {
        return sRootPath != null;
    }

    public static File getRootDir() {
        // Needs a non-null sRootPath, which isInit can check, because new File rejects a null
        // path. A deleted root is recreated without checking whether mkdirs worked.
        File file = new File(sRootPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static File getFile(File parent, String fileName) {
        return newFile(parent, null, fileName, false);
    }

    public static File getFile(File parent, String fileName, boolean isCreate) {
        return newFile(parent, null, fileName, isCreate);
    }

    public static File getFile(File parent, String folderName, String fileName) {
        return newFile(parent, folderName, fileName, false);
    }

    public static File getFile(File parent, String folderName, String fileName, boolean isCreate) {
        return newFile(parent, folderName, fileName, isCreate);
    }

    public static File getDir(File parent, String folderName) {
        return newFile(parent, folderName, null, false);
    }

    /**
     * Returns null for a null or missing parent, for both names being null, for a folder that
     * cannot be made, or for a file that cannot be created. folderName is created whenever it is
     * absent, while fileName is created only if isCreat is true; otherwise its path is returned
     * unchecked. static synchronized serializes callers on UserMsgFileManager.class.
     */
    private synchronized static File newFile(File parent, String folderName, String fileName, boolean isCreat) {
        if (parent != null && parent.exists()) {
            if (folderName == null) {
                if (fileName != null) {
                    File file = new File(parent, fileName);
                    if (isCreat) {
                        return createFileOrNot(file);
                    } else {
                        return file;
                    }
                }
            } else {
                File folder = new File(parent, folderName);
                if (folder.exists()) {
                    if (fileName == null) {
                        return folder;
                    } else {
                        File file = new File(folder, fileName);
                        if (isCreat) {
                            return createFileOrNot(file);
                        } else {
                            return file;
                        }
                    }
                } else if (folder.mkdirs()) {
                    if (fileName == null) {
                        return folder;
                    } else {
                        File file = new File(folder, fileName);
                        if (isCreat) {
                            return createFileOrNot(file);
                        } else {
                            return file;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns an existing file untouched. Creation failure, whether createNewFile returns false or
     * throws IOException, is reported only as null.
     */
    private static File createFileOrNot(File file) {
        if (file.exists()) {
            return file;
        } else {
            try {
                if (!file.createNewFile()) {
                    return null;
                } else {
                    return file;
                }
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    /**
     * Recursion empties folders first, since delete removes only empty ones. The result is whether
     * the file is gone afterwards, and null or missing input returns true.
     */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                deleteFile(files[i]);
            }
        }
        file.delete();
        return !file.exists();
    }

    /**
     * Total bytes of a file, or of all files under a folder. Null or missing input gives 0.
     */
    public static long getSize(File file) {
        long size = 0;
        if (file == null || !file.exists()) {
            return size;
        }
        if (file.isFile()) {
            size += file.length();
        } else if (file.isDirectory()) {
            File files[] = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                size += getSize(files[i]);
            }
        }
        return size;
    }

    /**
     * Totals under 1024 KB read as KB and the rest as MB, with two decimals unless the value is
     * whole. For example, 512 bytes gives "0.50KB", 3072 bytes gives "3KB", and 1572864 bytes
     * gives "1.50MB".
     */
    public static String getFileSize(File file) {
        String value;
        double size = getSize(file) * 1.0;
        double value1 = size / 1024;
        if (value1 < 1024) {
            value = "KB";
        } else {
            value = "MB";
            value1 = size / (1024 * 1024);
        }
        if (value1 == (int) value1) {
            return (int) value1 + value;
        } else {
            return new DecimalFormat("#0.00").format(value1) + value;
        }
    }
}
