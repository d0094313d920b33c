/*
 * Static helpers that convert dp to pixels with the same rounding as DensityUtils, read the screen
 * size in pixels and check whether the app is built debuggable.
 */
package com.zenreren.answer.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * 尺寸换算与屏幕宽高
 */
public class DpUtils {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int dip2px(Context context, int dpValue) {
        return dip2px(context, (float) dpValue);
    }

    /**
     * 屏幕宽度(px)
     */
    public static int getWidthInPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕高度(px)
     */
    public static int getHeightInPx(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 是否为可调试(debug)安装包
     */
    public static boolean isApkInDebug(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            // Reads the FLAG_DEBUGGABLE bit of the application info. Any exception, such as a null
            // context, reads as false.
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }
}
