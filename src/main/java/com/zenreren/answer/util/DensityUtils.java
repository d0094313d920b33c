/*
 * Static helpers that convert dp to pixels, read the screen size and size class, resolve a measure
 * spec, build a float format string and compute a height from font metrics.
 */
package com.zenreren.answer.util;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.view.View;

/**
 * 尺寸换算、屏幕信息与控件测量
 */
public class DensityUtils {

    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values to the nearest pixel. Example: 10dp
        // at density 2.75 gives 27.5 + 0.5, which is 28. A negative input truncates toward zero:
        // -10dp gives -27.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int dp2px(Context context, int dpValue) {
        return dp2px(context, (float) dpValue);
    }

    /**
     * Same as dp2px with the parameters in the other order.
     */
    public static int dip2px(float dpValue, Context context) {
        return dp2px(context, dpValue);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 是否为平板：大屏及以上
     */
    public static boolean isPad(Context context) {
        // Size classes are compared as numbers, so both the large and the extra-large class return
        // true.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * 测量控件尺寸：EXACTLY 用给定值，AT_MOST 取两者较小值，否则用默认值
     */
    public static int measure(int measureSpec, int defaultSize) {
        // UNSPECIFIED, or any other mode, keeps defaultSize. Example: AT_MOST 300 with a default
        // of 500 gives 300.
        int result = defaultSize;
        int specMode = View.MeasureSpec.getMode(measureSpec);
        int specSize = View.MeasureSpec.getSize(measureSpec);
        if (specMode == View.MeasureSpec.EXACTLY) {
            result = specSize;
        } else if (specMode == View.MeasureSpec.AT_MOST) {
            result = Math.min(result, specSize);
        }
        return result;
    }

    /**
     * 保留 precision 位小数的格式串，如 2 得到 "%.2f"
     */
    public static String getPrecisionFormat(int precision) {
        return "%." + precision + "f";
    }

    /**
     * 文字高度
     */
    public static float measureTextHeight(Paint paint) {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Ascent is negative in FontMetrics, so abs gives the distance above the baseline, and
        // descent is subtracted from it. Example: ascent -20 and descent 5 give 15.
        return Math.abs(fontMetrics.ascent) - fontMetrics.descent;
    }
}
