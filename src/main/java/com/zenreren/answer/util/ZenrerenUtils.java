/*
 * Static conversions used by the result and homework screens: string to joined character codes,
 * average correct rate, and a date-time string to a millisecond timestamp.
 */
package com.zenreren.answer.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 结果页、作业列表用到的转换
 */
public class ZenrerenUtils {

    /**
     * 字符串各字符的 ASCII 码连在一起，如等级 "A" 得到 "65"，用于比较等级高低
     */
    public static String stringToAscii(String value) {
        StringBuilder sb = new StringBuilder();
        if (value == null) return "0";
        for (char c : value.toCharArray()) {
            // Example: "AB" gives "6566". Null or empty input gives "0".
            sb.append((int) c);
        }
        return sb.length() == 0 ? "0" : sb.toString();
    }

    /**
     * 平均正确率(百分数)：各题得分率之和(已乘 100)除以题数，四舍五入取整
     */
    public static float getCorrectRate(double totalRate, int size) {
        if (size <= 0) return 0f;
        // Math.round returns a long, which is widened to float. Example: totalRate 250 over 3
        // gives 83.33, which rounds to 83. A size of 0 or less gives 0.
        return Math.round(totalRate / size);
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" 格式的时间转为毫秒时间戳字符串
     */
    public static String dateToStamp(String s) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        try {
            // A "T" between the date and the time is turned into a space first. Parsing uses the
            // device time zone, and null or unparsable input gives "0".
            Date date = format.parse(s.replace("T", " "));
            return String.valueOf(date.getTime());
        } catch (ParseException | NullPointerException e) {
            return "0";
        }
    }
}
