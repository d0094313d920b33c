/*
 * Resolves one folder in the app's external cache area and hands out File objects beneath it. init
 * sets the shared static sRootPath at most once, and getRootDir turns that path back into a
 * folder, so it depends on init having succeeded. The getFile and getDir overloads all funnel into
 * newFile, which creates a missing folder and, on request, an empty file. deleteFile and getSize
 * walk folder trees recursively, and getFileSize formats getSize's byte total as KB or MB.
 */
package com.zenreren.useraccount.userinfosetting.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;

public class FileManager {
    
    private static final String TAG = FileManager.class.getName();
    
    private static String sRootPath;
    
    /***
     * 初始化
     */
    public static void init(Context context, String baseFolder) {
        // Once a root is set, later calls return at once. A failed call leaves sRootPath null, so
        // the next call tries again.
        if (sRootPath != null) {
            return;
        }
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // Builds <external storage>/Android/data/<package>/cache by hand, and baseFolder goes
            // under it.
            File dataDir = new File(new File(Environment.getExternalStorageDirectory(), "Android"), "data");
            File cacheDir = new File(new File(dataDir, context.getPackageName()), "cache");
            if (!cacheDir.exists() && !cacheDir.mkdirs()) {
                Log.e(TAG, "Unable to create external cache directory");
            }
            // Checked again because mkdirs may have failed; in that case sRootPath stays null.
            if (cacheDir.exists()) {
                File file = new File(cacheDir, baseFolder);
                if (file.exists()) {
                    sRootPath = file.getAbsolutePath();
                } else if (file.mkdirs()) {
                    sRootPath = file.getAbsolutePath();
                    // The .nomedia marker keeps Android's media scanner out of the folder. It is
                    // added only when the folder is newly made, not when it already existed.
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
    
    public static File getRootDir() {
        // new File rejects a null path, so init must have set sRootPath first. A folder removed
        // since then is made again, without checking whether mkdirs worked.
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
     * Returns null when parent is null or missing, when both names are null, when the folder can
     * neither be found nor made, or when a requested file cannot be created. A named folder is
     * created whenever it is absent, but the file is created only when isCreat is true; otherwise
     * the path comes back whether or not it exists. Because the method is static synchronized,
     * callers are serialized on FileManager.class.
     */
    private synchronized static File newFile(File parent, String folderName, String fileName, boolean isCreat) {
        if (parent == null) {
            Log.e("aaa", "parent is null");
        }
        if (parent != null && parent.exists()) {
            if (folderName == null) {
                if (fileName != null) {
                    File file = new File(parent, fileName);
                    if (isCreat) {
                        return createFileOrNot(file);                        
                    } else {
                    	Log.e("file", "走的这");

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
     * An existing file is kept as is. createNewFile returning false and createNewFile throwing
     * both surface to the caller as null.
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
     * Children are deleted first because delete removes only empty folders. Their results are
     * ignored, and the answer is whether file is gone at the end. Null or missing input returns
     * true.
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
     * Sums the lengths of regular files, recursing into folders. Null input, missing input or an
     * empty folder gives 0.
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
     * whole. For example, 2048 bytes gives "2KB", 1536 bytes gives "1.50KB", and 1048576 bytes
     * reaches 1024 KB and gives "1MB".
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
