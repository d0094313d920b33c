/*
 * Catches exceptions that no thread handled and appends the stack trace to a crash log file. It
 * then passes the exception to the handler installed before it, or kills the process if there was
 * none. Creating an instance installs it.
 */
package com.zenreren.ai.test.base.lib;

import android.content.Context;
import android.os.Process;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Date;

/**
 * 未捕获异常：把异常写入日志文件（FileManager 根目录下 log/crash_log.txt），再交给原来的处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String FILE_NAME = "crash_log.txt";

    private final Thread.UncaughtExceptionHandler mDefaultCrashHandler;
    private final Context mContext;

    /**
     * 创建即成为进程的默认处理器
     */
    public CrashHandler(Context context) {
        mContext = context;
        mDefaultCrashHandler = Thread.getDefaultUncaughtExceptionHandler();
        // The previous handler is read first; read after this call, it would be this object, and
        // the chain would call itself.
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            // Any failure while writing the log is swallowed, so the exception still reaches the
            // previous handler.
            dump(ex);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (mDefaultCrashHandler != null) {
            mDefaultCrashHandler.uncaughtException(thread, ex);
        } else {
            Process.killProcess(Process.myPid());
        }
    }

    private void dump(Throwable ex) throws Exception {
        File dir = FileManager.isInit() ? FileManager.getDir(FileManager.getRootDir(), "log")
                : new File(mContext.getFilesDir(), "log");
        if (dir == null) {
            return;
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Opened in append mode, so each crash adds a block: a line with the time and version, the
        // stack trace, then a blank line.
        try (PrintWriter pw = new PrintWriter(new FileWriter(new File(dir, FILE_NAME), true))) {
            pw.println(Util.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss") + " v" + Constant.getAppVersion());
            ex.printStackTrace(pw);
            pw.println();
        }
    }
}
