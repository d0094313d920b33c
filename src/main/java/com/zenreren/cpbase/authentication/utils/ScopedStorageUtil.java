package com.zenreren.cpbase.authentication.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 分区存储：Android 10 起文件放在应用自己的外部目录，之前放在外部存储根目录
 */
public class ScopedStorageUtil {

    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * 外部存储的根目录路径
     */
    public static String getExternalStorageDirectory() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            // 未 init 时(隐私协议同意前的欢迎页、登录页)也取同一目录，地址文件前后一致
            Context context = appContext != null ? appContext : com.blankj.utilcode.util.Utils.getApp();
            File dir = context.getExternalFilesDir(null);
            if (dir == null) {
                dir = context.getFilesDir();
            }
            return dir.getAbsolutePath();
        }
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
