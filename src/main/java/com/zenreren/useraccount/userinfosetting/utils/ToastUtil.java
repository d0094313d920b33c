/*
 * Shows a short-duration toast through the inherited show method.
 */
package com.zenreren.useraccount.userinfosetting.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast 工具
 */
public class ToastUtil extends com.zenreren.cpbase.authentication.utils.ToastUtil {

    public static void toast(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }
}
