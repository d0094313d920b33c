/*
 * Measures and empties the app's internal cache directory, and the external cache directory when
 * external storage is mounted. Both public entry points walk the directories recursively, through
 * getFolderSize or deleteDir. getTotalCacheSize then turns the byte total into text with
 * getFormatSize.
 */
package zenreren.com.learningbaselib.manager;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 应用缓存的统计与清理(内部缓存目录与外部缓存目录)
 */
public class DataCleanManager {

    /**
     * 缓存总大小，格式化后的文字(如 "1.25MB")
     */
    public static String getTotalCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir());
        // The external cache is counted only while storage is mounted. getExternalCacheDir may
        // still return null, which getFolderSize treats as 0 bytes.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    /**
     * 清除缓存
     */
    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /**
     * 字节数转成 MB 显示(保留两位小数)
     */
    public static String getMbFormatSize(long size) {
        // Rounds half up to two decimals; for example, 1310720 bytes / 1024 / 1024 = 1.25, giving
        // "1.25MB".
        return new BigDecimal(size / 1024d / 1024d).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
    }

    private static boolean deleteDir(File dir) {
        if (dir == null) {
            return true;
        }
        // Children are handled depth-first, and a directory reports true whatever its children
        // returned.
        if (dir.isDirectory()) {
            String[] children = dir.list();
            if (children != null) {
                for (String child : children) {
                    deleteDir(new File(dir, child));
                }
            }
            return true;
        }
        return dir.delete();
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        // A plain file contributes its length; a directory adds up its children, and a listing
        // that comes back null counts as 0.
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getFolderSize(f);
            }
        }
        return size;
    }

    private static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        // Units step by 1024, and the first unit whose value is below 1024 is used. For example,
        // 1536 bytes is 1.5 KB, so it shows "1.50KB"; anything under 1024 bytes, including 0,
        // shows "0KB".
        if (kiloByte < 1) {
            return "0KB";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            return new BigDecimal(kiloByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return new BigDecimal(megaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        return new BigDecimal(gigaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
    }
}
