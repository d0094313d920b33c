/*
 * Runs a Runnable on the main thread. It runs at once and synchronously when the caller is already
 * on that thread, and otherwise is posted to a main-looper Handler created when the class loads.
 */
package com.zenreren.answer.util;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程调度
 */
public class Global {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN_HANDLER.post(runnable);
        }
    }
}
