/*
 * Formats a number of seconds as a duration, either whole or as separate hour, minute and second
 * parts.
 */
package com.zenreren.answer.util;

import java.util.Locale;

/**
 * 作答用时的显示
 */
public class TimeUtils {

    /**
     * 秒数转为 mm'ss''，超过一小时为 hh'mm'ss''
     */
    public static String secondToTimeEnglish(long second) {
        // Example: 3725 gives 1 hour, 2 minutes and 5 seconds, so "1'02'05''". 125 has no hours
        // and gives "02'05''".
        long hours = second / 3600;
        long mins = second % 3600 / 60;
        long secs = second % 60;
        if (hours > 0) {
            return String.format(Locale.CHINA, "%d'%02d'%02d''", hours, mins, secs);
        }
        return String.format(Locale.CHINA, "%02d'%02d''", mins, secs);
    }

    public static String secondToTimeEnglish(int second) {
        return secondToTimeEnglish((long) second);
    }

    /**
     * 秒数中的小时部分
     */
    public static String getHours(long second) {
        // Hours are not padded and are not capped at 24.
        return String.valueOf(second / 3600);
    }

    /**
     * 秒数中的分钟部分(两位)
     */
    public static String getMins(long second) {
        return String.format(Locale.CHINA, "%02d", second % 3600 / 60);
    }

    /**
     * 秒数中的秒部分(两位)
     */
    public static String getSeconds(long second) {
        return String.format(Locale.CHINA, "%02d", second % 60);
    }
}
