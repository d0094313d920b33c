/*
 * Threading helpers for the whole process: submit runs work on a fixed pool of (processor count +
 * 1) threads, and runOnUiThread and postDelay queue work on one Handler bound to the main looper.
 */
package com.zenreren.mutimedia.helper.outPrint;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;


public class Global {
    
    private static final ExecutorService POOL = Executors.newFixedThreadPool(
            Runtime.getRuntime().availableProcessors() + 1);
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    public static boolean isImageClicked = false;
    
    public static void submit(Runnable runnable) {
        POOL.submit(runnable);
    }
    
    public static void runOnUiThread(Runnable runnable) {
        HANDLER.post(runnable);
    }
    
    public static void postDelay(Runnable runnable, long delayMillis) {
        HANDLER.postDelayed(runnable, delayMillis);
    }
    
    /**
     * Cancels every runnable still queued on that shared handler, including a delayed share posted
     * by FileShareManager.
     */
    public static void removeAllCallback() {
        HANDLER.removeCallbacksAndMessages(null);
    }
}
