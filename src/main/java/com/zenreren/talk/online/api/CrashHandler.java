/*
 * Installs itself as the process-wide default uncaught-exception handler as soon as it is
 * constructed and keeps the previous handler. On a crash it appends a timestamped entry to
 * crash_log.txt in a "crash" directory under FileManager's root. The entry holds app and device
 * details and then the stack trace. It then passes the exception on to the previous handler, or
 * ends the process if there was none. Any failure while writing the log is caught, so the handoff
 * still happens.
 */
package com.zenreren.talk.online.api;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.util.Log;

import com.zenreren.visit.image.global.FileManager;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 异常工具类机制
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String FILE_NAME = "crash_log.txt";

    private static final String TAG = CrashHandler.class.getCanonicalName();

    private Thread.UncaughtExceptionHandler mDefaultCrashHandler;

    private Context mContext;

    public CrashHandler(Context context) {
        mContext = context;
        // The earlier handler is saved before being replaced, so the crash can still be passed
        // along the chain afterwards.
        mDefaultCrashHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Catching Throwable means that a failure while writing the log cannot stop the exception
        // from reaching the previous handler.
        try {
            dumpExceptionToSDCard(ex);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        ex.printStackTrace();
        // Passing the exception on keeps the system's usual crash behaviour; with no earlier
        // handler, the process is killed directly.
        if (mDefaultCrashHandler != null) {
            mDefaultCrashHandler.uncaughtException(thread, ex);
        } else {
            Process.killProcess(Process.myPid());
        }
    }

    private void dumpExceptionToSDCard(Throwable ex) throws Throwable {

        File file = FileManager.getFile(FileManager.getDir(FileManager.getRootDir(), "crash"), FILE_NAME, true);

        // If no log file can be obtained, the dump is skipped, and only the stack trace printed by
        // the caller remains.
        if (file == null || !file.exists()) {
            Log.e(TAG, "Crash file is not exist");
            return;
        }

        long current = System.currentTimeMillis();
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(current));

        // FileWriter opens in append mode, so each crash adds an entry below the earlier ones
        // instead of overwriting them.
        PrintWriter pw = new PrintWriter(new BufferedWriter(new FileWriter(file, true)));

        pw.println(time);
        pw.println();

        /*
         * 导出手机信息
         */
        dumpPhoneInfo(pw);

        pw.println();
        ex.printStackTrace(pw);
        // The dashed line marks the end of one crash entry in the shared file.
        pw.println("-----------------------------------------");
        // Closing flushes the buffered writer; without it, the entry could stay in memory and
        // never reach the file.
        pw.close();
    }

    /**
     * If the package lookup fails, NameNotFoundException goes up through dumpExceptionToSDCard and
     * is caught in uncaughtException.
     */
    private void dumpPhoneInfo(PrintWriter pw) throws PackageManager.NameNotFoundException {
        PackageManager pm = mContext.getPackageManager();
        PackageInfo pi = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_ACTIVITIES);

        pw.print("App Version: ");
        pw.print(pi.versionName);
        pw.print('_');
        pw.println(pi.versionCode);

        pw.print("OS Version: ");
        pw.print(Build.VERSION.RELEASE);
        pw.print('_');
        pw.println(Build.VERSION.SDK_INT);

        pw.print("Vendor: ");
        pw.println(Build.MANUFACTURER);

        pw.print("Model: ");
        pw.println(Build.MODEL);

        pw.print("CPU ABI: ");
        pw.println(Build.CPU_ABI);
    }
}
