/*
 * Static debug and error logging under Toolkit's log tag, used only while Toolkit reports printing
 * as enabled; otherwise messages are dropped.
 */
package com.smart.toast.toolkit.log;

import android.util.Log;

import com.smart.toast.toolkit.Toolkit;

public class EasyLogger {

    public static void d(String message) {
        if (Toolkit.isEnablePrintLog()) {
            Log.d(Toolkit.getLogTag(), message);
        }
    }

    public static void e(String message) {
        if (Toolkit.isEnablePrintLog()) {
            Log.e(Toolkit.getLogTag(), message);
        }
    }
}
