/*
 * Static helpers that read the context's display metrics and configuration to convert dp to
 * pixels, report the screen size in pixels and tell large screens apart; every call reads the
 * current resources, so results follow rotation and configuration changes.
 */
package com.mellevia.stu.dialoglib;

import android.content.Context;
import android.content.res.Configuration;

/**
 * 弹框库用到的尺寸工具
 */
public class ToolsUtils {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive input: 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28.0, cast to 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 大屏（LARGE 及以上）视为平板
     */
    public static boolean isPad(Context context) {
        // The mask keeps only the screen-size bits, so both LARGE and XLARGE pass the comparison.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * 屏幕高度（像素）
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 屏幕宽度（像素）
     */
    public static int getWidthInPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕高度（像素）
     */
    public static int getHeightInPx(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
