/*
 * Converts dp to pixels, rounding half away from zero for either sign: -3 dp at density 2.5 is
 * -7.5, minus 0.5 gives -8.
 */
package com.zenreren.znbkk.base.utils;

import android.content.Context;

/**
 * 屏幕尺寸换算
 */
public class DisPlayUtil {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + (dpValue >= 0 ? 0.5f : -0.5f));
    }
}
