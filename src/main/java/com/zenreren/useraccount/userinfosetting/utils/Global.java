/*
 * Shares one background thread pool, sized to the processor count plus one, and one main-thread
 * Handler across the app. submit runs work off the UI thread, while runOnUiThread and postDelay
 * queue work back onto it.
 */
package com.zenreren.useraccount.userinfosetting.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Global {
    
    private static final ExecutorService POOL = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() + 1);
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    public static boolean isImageClicked = false;
    
    public static void submit(Runnable runnable) {
        POOL.submit(runnable);
    }
    
    public static void runOnUiThread(Runnable runnable) {
        HANDLER.post(runnable);
    }
    
    public static void postDelay(Runnable runnable, long delayMills) {
        HANDLER.postDelayed(runnable, delayMills);
    }
    
    /**
     * A null token clears every pending post on HANDLER, including delayed ones, for every caller.
     */
    public static void removeAllCallback() {
        HANDLER.removeCallbacksAndMessages(null);
    }
    
}
