/*
 * Static helpers for running work off and on the main thread: a fixed pool for background tasks
 * and a main-looper handler for immediate or delayed UI posts.
 */
package zenreren.com.learningbaselib.helper.outPrint;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Global {
    /**
     * Pool size is the processor count plus one, e.g. 9 threads on an 8-core device.
     */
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

    /**
     * Passing null removes every pending runnable and message on the shared handler, including
     * delayed shares posted by FileShareManager.
     */
    public static void removeAllCallback() {
        HANDLER.removeCallbacksAndMessages(null);
    }

    public static boolean isImageClicked=false;

}
