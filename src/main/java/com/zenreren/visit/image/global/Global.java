/*
 * Provides a fixed-size background pool with one thread more than the processor count, and a
 * main-thread Handler for posting work to the UI now or after a delay.
 */
package com.zenreren.visit.image.global;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台线程池与主线程 Handler。
 */
public class Global {

    private static final ExecutorService POOL = Executors.newFixedThreadPool(
            Runtime.getRuntime().availableProcessors() + 1);

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void submit(Runnable runnable) {
        POOL.submit(runnable);
    }

    public static void runOnUiThread(Runnable runnable) {
        HANDLER.post(runnable);
    }

    public static void postDelay(Runnable runnable, long delayMillis) {
        HANDLER.postDelayed(runnable, delayMillis);
    }

    public static void removeAllCallback() {
        // Passing null removes every pending runnable and message on this shared handler,
        // including ones posted by other callers.
        HANDLER.removeCallbacksAndMessages(null);
    }
}
