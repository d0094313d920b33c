/*
 * Logs a title directly followed by any value's string form, null printing as "null".
 */
package com.zenreren.znbkk.base.utils

import android.util.Log

/**
 * 调试日志：标题加内容
 */
object LogUtils {
    private const val TAG = "ZnbkLog"

    @JvmStatic
    fun e(title: String, content: Any?) {
        Log.e(TAG, "$title$content")
    }
}
