package com.zenreren.cpbase.authentication.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast 工具，连续提示时复用同一个 Toast
 */
public class ToastUtil {

    private static Toast toast;

    public static void show(Context context, String text, int duration) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context.getApplicationContext(), text, duration);
        toast.show();
    }

    public static void show(Context context, int resId, int duration) {
        show(context, context.getString(resId), duration);
    }
}
