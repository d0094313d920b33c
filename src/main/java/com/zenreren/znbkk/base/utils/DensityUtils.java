/*
 * Converts dp to pixels with a context's or the system display density, reads screen width,
 * resolves a measure spec for custom views, builds a printf decimal format and derives a text
 * height from paint font metrics.
 */
package com.zenreren.znbkk.base.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.view.View;

/**
 * 尺寸转换与测量工具
 */
public class DensityUtils {

    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: 3 dp at
        // density 2.5 is 7.5, plus 0.5 gives 8.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 不传上下文时按系统显示密度换算
     */
    public static int dp2px(float dpValue) {
        // Needs no context, so it can run before any activity or view exists.
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Same conversion as dp2px with the arguments in the other order.
     */
    public static int dip2px(float dpValue, Context context) {
        return dp2px(context, dpValue);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 自定义控件测量：EXACTLY 取给定尺寸，AT_MOST 取两者较小值，其余取默认值
     */
    public static int measure(int measureSpec, int defaultSize) {
        int result = defaultSize;
        int specMode = View.MeasureSpec.getMode(measureSpec);
        int specSize = View.MeasureSpec.getSize(measureSpec);
        if (specMode == View.MeasureSpec.EXACTLY) {
            result = specSize;
        } else if (specMode == View.MeasureSpec.AT_MOST) {
            // Example: default 200 with AT_MOST 150 gives 150, with AT_MOST 300 stays 200;
            // UNSPECIFIED keeps 200.
            result = Math.min(result, specSize);
        }
        return result;
    }

    /**
     * 保留几位小数的格式串，如 2 得到 "%.2f"
     */
    public static String getPrecisionFormat(int precision) {
        // Meant for String.format: precision 2 gives "%.2f", so 3.14159 formats as "3.14".
        return "%." + precision + "f";
    }

    /**
     * 文字绘制高度
     */
    public static float measureTextHeight(Paint paint) {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Example: ascent -30 and descent 8 give 30 - 8 = 22.
        return Math.abs(fontMetrics.ascent) - fontMetrics.descent;
    }
}
