/*
 * Parses the leading yyyy-MM-dd part of a string and maps its day of the week onto the WEEKS
 * labels.
 */
package com.zenreren.znbkk.base.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtils {

    /**
     * Ordered Sunday first because Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday.
     */
    private static final String[] WEEKS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /**
     * 日期（yyyy-MM-dd 开头）是星期几，如 "周一"；无法解析时为空串
     */
    public static String getWeek(String day) {
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(day);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // Example: DAY_OF_WEEK 2 (Monday) minus 1 picks index 1, "周一".
            return WEEKS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
        } catch (ParseException | NullPointerException e) {
            return "";
        }
    }
}
