/*
 * Resolves and creates files under a single external-storage root. init must run before
 * getRootDir: it builds external storage/Android/data/<package>/cache/<rootName>, keeps its
 * absolute path in the static sRootPath, and writes a .nomedia marker when it makes that folder.
 * The getFile and getDir overloads all go through newFile, which joins an optional directory and
 * file name onto an existing parent, making the directory and, if asked, the file. deleteFile,
 * getSize and getFileSize walk directory trees recursively.
 */
package com.zenreren.mutimedia.helper.outPrint;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;




public class FileManager {
    
    private static final String TAG = FileManager.class.getName();
    
    /**
     * Set by a successful init and read by getRootDir; it stays null if storage is not mounted or
     * the folders cannot be made.
     */
    private static String sRootPath = null;

    public static void init(Context context, String rootName) {

        // Only the first call that sets a root counts; a later call with another rootName keeps
        // the old root.
        if (sRootPath != null) {
            return;
        }
        
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File file_sdcard = Environment.getExternalStorageDirectory();
            File file_Android = new File(file_sdcard, "Android");
            File file_data = new File(file_Android, "data");
            File file_app = new File(file_data, context.getPackageName());
            File file_appCache = new File(file_app, DirType.DIR_CACHE);
            // mkdirs returns false when the folder already exists, so exists is checked first; a
            // failure only logs, and the check below then leaves sRootPath unset.
            if (!(file_appCache.exists() || file_appCache.mkdirs())) {
                Log.e(TAG, "Unable to create external cache directory");
            }

            if (file_appCache.exists()) {
                File file_root = new File(file_appCache, rootName);
                if (file_root.exists()) {
                    sRootPath = file_root.getAbsolutePath();
                } else {
                    if (file_root.mkdirs()) {
                        sRootPath = file_root.getAbsolutePath();
                        
                        // The marker is written only when the root folder is newly made, not when
                        // it already existed.
                        File nomidea_file = new File(file_root, ".nomedia");
                        try {
                            if (!nomidea_file.exists()) {
                                if (!nomidea_file.createNewFile()) {
                                    Log.e(TAG, ".nomedia"
                                            + " file create failed, the reason is createNewFile() return false");
                                }
                            }
                        } catch (IOException e) {
                            Log.e(TAG, ".nomedia"
                                    + " file create failed, the reason is IOException");
                            e.printStackTrace();
                        }
                    } else {
                        Log.e(TAG, rootName + " directory make failed");
                    }
                }
            }
        } else {
            Log.e(TAG, "Android system can not get SdCard");
        }
    }

    /**
     * Remakes the root folder if it has been deleted since init, for example by deleteFile.
     */
    public static File getRootDir() {
        File file = new File(sRootPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * The overloads differ only in which of dirName, fileName and autoCreate they pass; the rest
     * are passed as null or false.
     */
    public static File getFile(File parent, String fileName) {
        return newFile(parent, null, fileName, false);
    }

    public static File getFile(File parent, String fileName, boolean autoCreate) {
        return newFile(parent, null, fileName, autoCreate);
    }

    public static File getFile(File parent, String dirName, String childName) {
        return newFile(parent, dirName, childName, false);
    }

    public static File getFile(File parent, String dirName, String childName, boolean autoCreate) {
        return newFile(parent, dirName, childName, autoCreate);
    }

    /**
     * No file name is passed, so newFile returns the directory itself, making it if absent.
     */
    public static File getDir(File parent, String dirName) {
        return newFile(parent, dirName, null, false);
    }

    /**
     * Returns null when parent is null or missing, when both names are null, when the directory
     * cannot be made, or when creating the file fails. It is synchronized on the class, so only
     * one thread runs it at a time. Example: parent root, dirName "Track" and no file name give
     * root/Track.
     */
    private static synchronized File newFile(File parent, String dirName, String fileName,
                                             boolean createIfNoEx) {
        if (parent == null) {
            Log.e("aaa","parent is null");
        }
        // A missing parent is never created here, so in a chain of getDir calls, one failed level
        // makes every later result null.
        if (parent != null && parent.exists()) {
            if (dirName == null && fileName == null) {
            } else if (dirName == null && fileName != null) {
                File file = new File(parent, fileName);
                // Without createIfNoEx, the File is returned whether or not it exists on disk.
                if (createIfNoEx) {
                    return createFileOrNot(file);
                } else {
                    Log.e("file","走的这");
                    return file;
                }
            } else {
                File file_dir = new File(parent, dirName);
                if (file_dir.exists()) {

                    if (fileName == null) {
                        return file_dir;
                    } else {
                        File file = new File(file_dir, fileName);
                        if (createIfNoEx) {
                            return createFileOrNot(file);
                        } else {
                            return file;
                        }
                    }

                } else {

                    // If mkdirs fails, no branch returns and the method ends with null.
                    if (file_dir.mkdirs()) {

                        if (fileName == null) {
                            return file_dir;
                        } else {
                            File file = new File(file_dir, fileName);
                            if (createIfNoEx) {
                                return createFileOrNot(file);
                            } else {
                                return file;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns the existing file or a newly created empty one; returns null if createNewFile
     * returns false or throws.
     */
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
     * Children are deleted first because File.delete removes only empty directories. Returns true
     * for null or already absent input; otherwise it returns whether the file is gone, so a child
     * that could not be deleted keeps its parent and gives false.
     */
    public static boolean deleteFile(File file) {
        if (file != null && file.exists()) {
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                for (int t = 0; t < files.length; t++) {
                    deleteFile(files[t]);
                }
            }
            file.delete();
            return !file.exists();
        }
        return true;
    }

    /**
     * Adds up file lengths in bytes over the whole tree; null, missing input and empty directories
     * give 0.
     */
    public static long getSize(File file) {
        long size = 0;
        if (file != null && file.exists()) {
            if (file.isFile()) {
                size += file.length();
            } else if (file.isDirectory()) {
                File[] childs = file.listFiles();
                for (int t = 0; t < childs.length; t++) {
                    size += getSize(childs[t]);
                }
            }
        }
        return size;
    }

    /**
     * Example: 1536 bytes is 1.5 KB, printed as 1.50KB; 2097152 bytes is 2048 KB, which becomes 2
     * MB, printed as 2MB. Values stay in KB below 1024 KB, so 0 bytes gives 0KB.
     */
    public static String getFileSize(File file) {
        double s = getSize(file) * 1.0d;
        s /= 1024;
        String unit = "KB";
        if (s >= 1024) {
            s /= 1024;
            unit = "MB";
        }
        int in = (int) s;
        if (s == in) {
            return in + unit;
        } else {
            return new DecimalFormat("#0.00").format(s) + unit;
        }
    }
}
