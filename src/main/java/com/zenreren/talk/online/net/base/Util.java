/*
 * Formats and parses dates in the China locale with a new formatter on each call; bad or null text
 * gives the current time.
 */
package com.zenreren.talk.online.net.base;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期与字符串的互转，使用默认时区。
 */
public class Util {

    public static String formatDate(Date date, String pattern) {
        // A fresh SimpleDateFormat per call avoids sharing that class, which is not thread-safe.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * 解析失败时返回当前时间。
     */
    public static Date parseDate(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
            return new Date();
        }
    }
}
