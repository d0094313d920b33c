/*
 * Returns the current time in milliseconds and formats a millisecond timestamp string as a
 * minute-precision date in the device's default time zone.
 */
package com.zenreren.znbkk.base.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具
 */
public class DateUtil {

    /**
     * 当前时间（毫秒）
     */
    public static long getCurTimeLong() {
        return System.currentTimeMillis();
    }

    /**
     * 毫秒时间戳转成 yyyy-MM-dd HH:mm
     */
    public static String stampToDate(String stamp) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(Long.parseLong(stamp)));
        } catch (NumberFormatException e) {
            // Text that is not a whole number comes back unchanged, so callers may show the raw
            // value.
            return stamp;
        }
    }
}
