/*
 * Keeps one static Toast and cancels it before showing a new one, so messages replace each other
 * instead of queuing.
 */
package com.zenreren.answer.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示
 */
public class ToastTool {

    private static Toast toast;

    public static void show(Context context, int resId) {
        show(context, context.getString(resId));
    }

    public static void show(Context context, CharSequence msg) {
        if (toast != null) toast.cancel();
        // Uses the application context, so the static field does not keep an Activity alive.
        toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * 点击操作时的提示：连续点击只保留最后一条
     */
    public static void showWithClick(Context context, CharSequence msg) {
        // Same as show; the replace behaviour comes from show.
        show(context, msg);
    }
}
