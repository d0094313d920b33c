/*
 * Converts a server timestamp in yyyy-MM-dd HH:mm:ss form to epoch milliseconds in the default
 * time zone; unparsable or null input gives the current time.
 */
package com.zenreren.talk.online.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class Util {

    /**
     * 把服务器时间 "yyyy-MM-dd HH:mm:ss" 换算成毫秒；无法解析时为当前时间。
     */
    public static long getDateMilliSecond(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time).getTime();
        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
            return System.currentTimeMillis();
        }
    }
}
