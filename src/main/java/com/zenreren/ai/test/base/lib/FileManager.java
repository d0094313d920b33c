/*
 * Sets up a per-app storage root on external storage and offers helpers to resolve, create, delete
 * and size files under it. init picks the app-specific external files directory, creates a named
 * subfolder in it and records that folder's path in sRootPath; getRootDir depends on that step
 * having succeeded. newFile backs every getFile and getDir overload, optionally creating missing
 * directories and files, and it returns null when a step fails.
 */
package com.zenreren.ai.test.base.lib;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;

public class FileManager {
    private static final String TAG = FileManager.class.getName();
    /**
     * Absolute path of the module folder; it stays null until init finds or creates the folder,
     * and isInit reports exactly that.
     */
    private static String sRootPath;

    public static void init(Context context) {
        // Uses the default module folder name when none is given.
        init(context, "AiTestRoom");
    }

    public static void init(Context context, String modularName) {
        try {
            // 判断 SD 卡是否存在并挂载
            boolean isMounted = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
            if (isMounted) {
                // A null directory from getDataDir throws when it is used, and the outer catch
                // swallows that, leaving sRootPath null.
                File cacheDir = getDataDir(context);
                if (!cacheDir.exists()) {
                    boolean isSuccess = cacheDir.mkdirs();
                    if (!isSuccess) {
                        Log.e(TAG, "Unable to create external cache directory");
                    }
                }
                // 如果 SD 卡存在数据根目录 data 则进行根目录生成
                if (cacheDir.exists()) {
                    // 创建根目录
                    cacheDir = new File(cacheDir, modularName);
                    if (cacheDir.exists()) {
                        // 文件夹存在，无需创建
                        sRootPath = cacheDir.getAbsolutePath();
                    } else {
                        // 文件夹不存在，进行创建
                        boolean isSuccess = cacheDir.mkdirs();
                        // The .nomedia marker is only written when this call creates the folder,
                        // not for a folder that already existed.
                        if (isSuccess) {
                            sRootPath = cacheDir.getAbsolutePath();
                            // 创建 .nomedia（隐藏文件），避免媒体扫描并将图片或视频刷新到相册
                            File nomediaFile = new File(cacheDir, ".nomedia");
                            try {
                                if (!nomediaFile.exists()) {
                                    if (!nomediaFile.createNewFile()) {
                                        Log.e(TAG, ".nomedia file create failed, the reason is createNewFile() return false");
                                    }
                                }
                            } catch (IOException e) {
                                Log.e(TAG, ".nomedia file create failed, the reason is IOException");
                                e.printStackTrace();
                            }
                        } else {
                            Log.e(TAG, modularName + " directory make failed");
                        }
                    }
                }
            } else {
                Log.e(TAG, "Android system can not get SdCard");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static File getDataDir(Context context) {
        // API 30 is Android 11; older versions get the same Android/data/<package>/files path,
        // built by hand from the external storage root.
        if (Build.VERSION.SDK_INT >= 30) {
            // 适配安卓 11 以上版本，直接获取应用专属外部目录
            return context.getExternalFilesDir("");
        } else {
            String rootPath = Environment.getExternalStorageDirectory().getPath();
            File rootDir = new File(rootPath);
            File androidDir = new File(rootDir, "Android");
            File dataDir = new File(androidDir, "data");
            // 获取对应 app 的包名文件夹
            String packageName = context.getPackageName();
            File packNameDir = new File(dataDir, packageName);
            return new File(packNameDir, "files");
        }
    }

    public static boolean isInit() {
        return sRootPath != null;
    }

    /**
     * 根据 SD 卡下的 data 文件夹下对应包名目录，生成指定项目文件夹名（ModularName）的文件夹
     *
     * @return 目标文件夹
     */
    public static File getRootDir() {
        // Requires a successful init, because with sRootPath null the File constructor throws.
        // Recreates the folder if it was deleted after init.
        File rootDir = new File(sRootPath);
        if (!rootDir.exists()) {
            rootDir.mkdirs();
        }
        return rootDir;
    }

    public static File getFile(File parentFile, String childFileName) {
        return newFile(parentFile, null, childFileName, false);
    }

    public static File getFile(File parentFile, String childFileName, boolean isCreate) {
        return newFile(parentFile, null, childFileName, isCreate);
    }

    public static File getFile(File parentFile, String childDir, String childFileName) {
        return newFile(parentFile, childDir, childFileName, false);
    }

    public static File getFile(File parentFile, String childDir, String childFileName, boolean isCreate) {
        return newFile(parentFile, childDir, childFileName, isCreate);
    }

    public static File getDir(File parentFile, String childDir) {
        return newFile(parentFile, childDir, null, false);
    }

    /**
     * Returns null when parentFile is missing, when both child names are null, when childDir
     * cannot be created, or when creating the file fails. For example, getFile(root, "logs",
     * "a.txt", true) makes root/logs if it is absent and then an empty a.txt. Synchronized so that
     * concurrent callers do not race between the exists checks and the create steps.
     */
    private static synchronized File newFile(File parentFile, String childDir, String childFileName, boolean isCreate) {
        if (parentFile == null || !parentFile.exists()) {
            return null;
        }
        if (childDir == null) {
            if (childFileName == null) {
                return null;
            }
            File childFile = new File(parentFile, childFileName);
            if (isCreate) {
                return createFileOrNot(childFile);
            }
            return childFile;
        }
        File tempPathFile = new File(parentFile, childDir);
        if (tempPathFile.exists()) {
            // 目录存在
            if (childFileName == null) {
                return tempPathFile;
            }
            File childFile = new File(tempPathFile, childFileName);
            if (isCreate) {
                return createFileOrNot(childFile);
            }
            return childFile;
        } else {
            // 目录创建
            if (tempPathFile.mkdirs()) {
                // 目录创建成功，返回文件
                if (childFileName == null) {
                    // childFileName 为 null
                    return tempPathFile;
                }
                File returnFile = new File(tempPathFile, childFileName);
                if (isCreate) {
                    return createFileOrNot(returnFile);
                }
                return returnFile;
            } else {
                // 目录创建失败
                return null;
            }
        }
    }

    // 文件存在或创建成功后返回
    private static File createFileOrNot(File file) {
        // An existing file is accepted, so calling this twice returns the same file both times.
        if (file.exists()) {
            return file;
        }
        try {
            if (file.createNewFile()) {
                return file;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            // Nothing to delete counts as success.
            return true;
        }
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            // Children are removed first because a directory must be empty before delete can
            // succeed.
            for (int i = 0; i < files.length; i++) {
                deleteFile(files[i]);
            }
        }
        file.delete();
        // The result reflects only the top file; if a child could not be removed, that shows up
        // here as the directory still existing.
        return !file.exists();
    }

    public static long getSize(File file) {
        long size = 0;
        if (file == null || !file.exists()) {
            return size;
        }
        // Directories add the recursive sum of their contents, and an entry that is neither a file
        // nor a directory contributes 0.
        if (file.isFile()) {
            size = size + file.length();
        } else if (file.isDirectory()) {
            File[] files = file.listFiles();

            for (int i = 0; i < files.length; i++)
                size = size + getSize(files[i]);
        }
        return size;
    }

    public static String getFileSize(File file) {
        long size = getSize(file);
        double bSize = size * 1.0;
        double kSize = bSize / 1024;
        String result;
        // Switches to MB at 1024 KB. Whole values print with no decimals and others with two: 1536
        // bytes gives "1.50KB", 2097152 gives "2MB" and 0 gives "0KB".
        if (kSize >= 1024) {
            double mSize = bSize / (1024 * 1024);
            result = ((int) mSize) == mSize ? ((int) mSize) + "MB" : new DecimalFormat("#0.00").format(mSize) + "MB";
        } else {
            result = ((int) kSize) == kSize ? ((int) kSize) + "KB" : new DecimalFormat("#0.00").format(kSize) + "KB";
        }
        return result;
    }
}
