/*
 * Keeps at most one toast in the static sToast; show cancels the previous one before creating and
 * showing a new short one.
 */
package com.zenreren.visit.image.global;

import android.content.Context;
import android.widget.Toast;

/**
 * 同一时间只显示一个 Toast，新的提示替换旧的。
 */
public class ToastUtil {

    private static Toast sToast;

    public static void show(Context context, String text) {
        cancel();
        sToast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        sToast.show();
    }

    public static void cancel() {
        if (sToast != null) {
            sToast.cancel();
            sToast = null;
        }
    }
}
