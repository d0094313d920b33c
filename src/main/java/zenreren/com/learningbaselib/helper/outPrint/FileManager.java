/*
 * Resolves and creates files under one root directory in the app's external cache, set once by
 * init and shared by every static method. init builds the root path and stores it in sRootPath;
 * getRootDir recreates that directory if it has been removed since. The getFile and getDir
 * overloads all go through newFile, which creates missing subdirectories and, when asked, the file
 * itself. deleteFile and getSize walk directory trees recursively, and getFileSize turns a byte
 * count into a KB or MB label.
 */
package zenreren.com.learningbaselib.helper.outPrint;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;

/**
 * <p/>
 * 文件及其路径管理器
 */
public class FileManager {
    /**
     * 日志打印TAG
     */
    private final static String TAG = FileManager.class.getName();

    /**
     * 路径绝对根目录
     */
    private static String sRootPath;

    /**
     * 在外部存储的应用缓存目录下初始化指定名称的根目录
     *
     * @param context
     * @param rootDir 根目录名称
     */
    public static void init(Context context, String rootDir) {
        //判断root路径是否有值，防止多次初始化的情况
        if (sRootPath != null) return;
        //判断外部存储卡是否可用
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            //外部存储卡路径
            File externalDirectory = Environment.getExternalStorageDirectory();//   /mnt/sdcard
            // The cache path is assembled by hand from the storage root, giving
            // <storage>/Android/data/<package>/cache/<rootDir>.
            File applicationNameDirectory = new File(externalDirectory, "Android");//  /mnt/sdcard/Android
            File dataDirectory = new File(applicationNameDirectory, "data");//  /mnt/sdcard/Android/data
            File packageDirectory = new File(dataDirectory, context.getPackageName());//   /mnt/sdcard/Android/data/com.example.cache
            dataDirectory = new File(packageDirectory, "cache");//   /mnt/sdcard/Android/data/com.example.cache/cache
            // If mkdirs fails, only an error is logged; the exists check below then skips the rest
            // and sRootPath stays null.
            if (!dataDirectory.exists()) {
                boolean mkDirsRegister = dataDirectory.mkdirs();
                if (!mkDirsRegister) Log.e(TAG, "Unable to create external cache directory");
            }
            if (dataDirectory.exists()) {
                File root = new File(dataDirectory, rootDir);//$sdcard/android/data/$packageName/cache/$rootDir
                // An existing root is reused as is; the .nomedia marker, which tells media
                // scanners to skip the folder, is written only when the root is newly created
                // here.
                if (root.exists()) {
                    sRootPath = root.getAbsolutePath();
                } else {
                    boolean mkDirRegister = root.mkdirs();
                    if (mkDirRegister) {
                        sRootPath = root.getAbsolutePath();
                        File nomediaFile = new File(root, ".nomedia");
                        try {
                            if (!nomediaFile.exists()) {
                                boolean newFileRegister = nomediaFile.createNewFile();
                                if (!newFileRegister) {
                                    Log.e(TAG, ".nomedia file create failed, the reason is createNewFile() return false");
                                }
                            }
                        } catch (IOException e) {
                            Log.e(TAG, ".nomedia file create failed, the reason is IOException");
                            e.printStackTrace();
                        }
                    } else {
                        // When the root cannot be created sRootPath stays null, so a later init
                        // call tries again, because the guard at the top returns early only once a
                        // path is set.
                        Log.e(TAG, rootDir + " directory make failed");
                    }
                }
            }
        } else {
            Log.e(TAG, "Android system can not get SdCard");
        }
    }

    /**
     * 获取跟目录。
     *
     * @return
     */
    public static File getRootDir() {
        // Requires a successful init first, since sRootPath is otherwise null; if the directory
        // was deleted meanwhile it is recreated, and the mkdirs result is ignored.
        File rootDir = new File(sRootPath);
        if (!rootDir.exists()) {
            rootDir.mkdirs();
        }
        return rootDir;
    }

    /**
     * 在指定目录下获取文件，文件不存在时不自动创建
     *
     * @param parent    目录，不为空，目录必须存在
     * @param childFile 文件名
     * @return
     */
    public static File getFile(File parent, String childFile) {
        return newFile(parent, null, childFile, false);
    }

    /**
     * 在指定目录下获取文件，文件不存在时可以自动创建
     *
     * @param parent     目录，不为空，目录必须存在
     * @param childFile  文件名
     * @param createFile 文件不存在时是否自动创建
     * @return
     */
    public static File getFile(File parent, String childFile, boolean createFile) {
        return newFile(parent, null, childFile, createFile);
    }

    /**
     * 在指定目录的子目录下获取文件，子目录不存在时自动创建，文件不存在时不自动创建
     *
     * @param parent    根目录，不为空，目录必须存在
     * @param childDir  子目录，可选
     * @param childFile 文件名，可选
     * @return
     */
    public static File getFile(File parent, String childDir, String childFile) {
        return newFile(parent, childDir, childFile, false);
    }

    /**
     * 在指定目录的子目录下获取文件，文件或文件目录不存在时可以自动创建
     *
     * @param parent     根目录，不为空，目录必须存在
     * @param childDir   子目录，不为空
     * @param childFile  文件名，不为空
     * @param createFile 文件或文件目录不存在时是否自动创建
     * @return
     */
    public static File getFile(File parent, String childDir, String childFile, boolean createFile) {
        return newFile(parent, childDir, childFile, createFile);
    }

    /**
     * 获取指定目录的子目录，目录不存在时自动创建
     *
     * @param parent     根目录，不为空，目录必须存在
     * @param childDir   子目录，不为空
     * @return
     */
    public static File getDir(File parent, String childDir) {
        // With childFile null, newFile returns the subdirectory itself after creating it if
        // needed.
        return newFile(parent, childDir, null, false);
    }

    /**
     * 在指定目录下创建某一文件或文件夹。
     *
     * @param parent     父文件名，不能为空，如果为空，返回空。
     * @param childDir   子文件夹。如果为空，直接在父文件夹下获取文件。
     * @param childFile  子文件名。如果为空，只会生成子文件夹
     * @param createFile 为true的话，如果文件不存在会创建该文件
     * @return 成功，返回对应的文件或文件夹。失败或参数错误，返回null
     */
    private static synchronized File newFile(final File parent,
                                             final String childDir,
                                             final String childFile,
                                             final boolean createFile) {
        // A null parent is logged here, and the combined check below then returns null.
        if (parent == null) {
            Log.e("aaa", "parent is null");
        }
        //如果父文件名不存在返回NULL
        if (parent == null || !parent.exists()) {
            return null;
        }

        File file = null;
        //第一种，当子文件夹为空，子文件名不为空的情况，直接在父文件夹生成子文件
        if (childDir == null && childFile != null) {
            file = new File(parent, childFile);
            if (createFile) {
                // createFileOrNot gives null when creation fails, which the caller sees as
                // failure.
                file = createFileOrNot(file);
            }else{
                Log.e("file","走的这");
            }
            return file;
        }
        //第二种，当子文件夹名不为空的时候
        else if (childDir != null) {
            file = new File(parent, childDir);
            //第二种第一个真，当这个目录不存在的情况
            if (!file.exists()) {
                //第二种第一个真第一个真，如果创建失败
                if (!file.mkdirs()) {
                    return null;
                }
                //第二种第一个真第二个真，如果创建成功并且子文件名为空
                else if (childFile == null) {
                    return file;
                }
                //第二种第一个真第三个真，子文件名不为空
                else {
                    // e.g. parent /a, childDir d and childFile f give /a/d/f.
                    file = new File(file, childFile);
                    if (createFile) {
                        //当子文件名需要它自动创建时，进入createFileOrNot实现该功能
                        return createFileOrNot(file);
                    } else {
                        return file;
                    }
                }
            }
            //第二种第二个真，直接返回，创建失败的可能性没有，视为成功
            else {
                //第二种第二个真第一个真，如果子文件名没写
                if (childFile == null) {
                    return file;
                }
                //第二种第二个真第二个真，如果子文件名写了，在子文件夹下创建子文件
                else {
                    file = new File(file, childFile);
                    if (createFile) {
                        //当子文件名需要它自动创建时，进入createFileOrNot实现该功能
                        return createFileOrNot(file);
                    } else {
                        return file;
                    }
                }
            }
        }
        // Reached only when both childDir and childFile are null.
        return null;
    }

    /**
     * 生成文件
     *
     * @param file 生成文件路径
     * @return 生成结果
     */
    private static File createFileOrNot(File file) {
        // An existing file is returned untouched; only a missing one is created, and a false
        // result or an IOException becomes null.
        if (!file.exists()) {
            try {
                if (!file.createNewFile()) {
                    return null;
                }
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }
        return file;
    }

    /**
     * 文件删除
     *
     * @param file
     */
    public static boolean deleteFile(File file) {
        // A null or missing file counts as already deleted, so this returns true.
        if (file == null || !file.exists()) {
            return true;
        }
        // Children are deleted first, depth-first, because a directory must be empty before delete
        // can remove it; the children's own results are ignored.
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                deleteFile(files[i]);
            }
        }
        file.delete();
        // Success is judged by whether the file is gone afterwards, not by the return value of
        // delete.
        return !file.exists();
    }

    /**
     * 文件夹以及文件大小计算
     *
     * @param file
     * @return
     */
    public static long getSize(File file) {
        long size = 0;
        // Null or missing input counts as size 0; directories add up their contents recursively,
        // and an entry that is neither file nor directory adds nothing.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            size += file.length();
        } else if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                size += getSize(files[i]);
            }
        }
        return size;
    }

    /**
     * 参数文件中文件大小
     *
     * @param file
     * @return
     */
    public static String getFileSize(File file) {
        // Sizes are shown at least in KB: 1536 bytes gives 1.5, printed with two decimals as
        // 1.50KB.
        double fileSize = getSize(file) * 1.0;
        String m;
        //开始列出大小
        fileSize = fileSize / 1024;
        m = "KB";
        // From 1024 KB up the value switches to MB, so 1048576 bytes becomes 1.0; there is no GB
        // step.
        if (fileSize >= 1024) {
            //表示KB 除以1024 表示 M
            fileSize = fileSize / 1024;
            m = "MB";
        }
        // Whole values drop the decimals through the int cast, so 2048 bytes prints as 2KB and
        // 1048576 bytes as 1MB.
        if ((int) fileSize == fileSize) {
            return (int) fileSize + m;
        }
        DecimalFormat decimalFormat = new DecimalFormat("#0.00");
        return decimalFormat.format(fileSize) + m;
    }

}
