package com.zenreren.ai.test.base.lib;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 主线程与后台线程池的调度入口
 */
public class Global {

    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    private static final ExecutorService sExecutor = Executors.newCachedThreadPool();

    /**
     * 在主线程执行；已在主线程时直接执行
     */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            sHandler.post(runnable);
        }
    }

    /**
     * 延时在主线程执行
     */
    public static void postDelay(Runnable runnable, long delayMillis) {
        sHandler.postDelayed(runnable, delayMillis);
    }

    /**
     * 在后台线程执行
     */
    public static Future<?> submit(Runnable runnable) {
        return sExecutor.submit(runnable);
    }
}
