/*
 * Converts dp sizes to pixels, rounding: 13 dp at density 1.5 is 19.5, giving 20.
 */
package com.zenreren.bubledialog;

import android.content.Context;

/**
 * 气泡弹窗的尺寸换算
 */
public class Util {

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
