/*
 * Converts between dp and pixels with the display density, rounding by adding 0.5 before
 * truncating.
 */
package com.vellavex.x.mvvm_lib.utils

import android.content.Context

/**
 * dp 与 px 换算
 */
object DisplayUtil {

    fun dp2px(context: Context, dpValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        // Example: at density 2.75, 10dp gives 27.5 + 0.5 = 28px; px2dp of 28 gives 10.18 + 0.5,
        // which truncates to 10.
        return (dpValue * scale + 0.5f).toInt()
    }

    fun px2dp(context: Context, pxValue: Int): Int {
        val scale = context.resources.displayMetrics.density
        return (pxValue / scale + 0.5f).toInt()
    }
}
