/*
 * Converts dp to pixels with the context's density, rounding positive values to the nearest pixel.
 */
package com.zenreren.znbkk.base.utils;

import android.content.Context;

/**
 * 系统相关工具
 */
public class SystemUtils {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
