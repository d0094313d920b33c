/*
 * Formats millisecond timestamps as 24-hour date-time text in the device's default locale and time
 * zone.
 */
package com.vellavex.x.mvvm_lib.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object TimeUtils {

    /**
     * 毫秒时间戳转为 "yyyy-MM-dd HH:mm:ss"
     */
    @JvmStatic
    fun changeTime(millis: Long): String {
        // A new formatter is made on each call, because SimpleDateFormat must not be shared across
        // threads.
        return SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date(millis))
    }

    /**
     * 当前时间，格式 "yyyy-MM-dd HH:mm:ss"
     */
    @JvmStatic
    fun getCurrentTimeByFormat(): String {
        return changeTime(System.currentTimeMillis())
    }
}
