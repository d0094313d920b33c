/*
 * Shows a short toast, optionally at a given gravity with zero offsets. It uses the application
 * context, so no reference to the passed Activity is kept.
 */
package com.zenreren.proengtrain.old.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void show(Context context, CharSequence msg) {
        Toast toast = Toast.makeText(context.getApplicationContext(), null, Toast.LENGTH_SHORT);
        toast.setText(msg);
        toast.show();
    }

    public static void show(Context context, CharSequence msg, int gravity) {
        Toast toast = Toast.makeText(context.getApplicationContext(), null, Toast.LENGTH_SHORT);
        toast.setText(msg);
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }
}
