package com.zenreren.ai.test.base.lib;

import java.util.Calendar;

/**
 * 日期计算
 */
public class DateUtil {

    /**
     * 某年某月（1–12）的天数
     */
    public static int getFullDayOfMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
