/*
 * Static helpers that convert between date strings, epoch milliseconds and display text, plus
 * formatters that turn second counts into duration text. Each method builds its own
 * SimpleDateFormat, and no state is shared between calls. Parsing methods catch ParseException and
 * return a sentinel instead of throwing: 0, an empty string, or the current time in the case of
 * parseDate. getEmergencyNotice and getCurrentStrWithT both parse through getCurrentMinWithT.
 * formateDateString chains the private ConverToDate and ConverToString.
 */
package com.zenreren.teacher.utils;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 时间工具类
 */

public class TimeUtils {

    /**
     * Buckets the time left until a deadline in yyyy-MM-dd'T'HH:mm:ss form into a day label. For
     * example, a deadline 30 hours away gives lastTime 108,000,000 ms, which is above 86,400,000
     * but not above 172,800,000, so the result is "还剩2天!". More than three days away returns the
     * empty string.
     */
    public static String getEmergencyNotice(String dateStr) {
        String tipText = "";
        if (TextUtils.isEmpty(dateStr)) {
            return tipText;
        }
        // An unparsable string comes back as 0 here, so lastTime is negative and the notice falls
        // through to the expired label.
        long currentMilis = getCurrentMinWithT(dateStr);
        long currentSys = System.currentTimeMillis();
        long lastTime = currentMilis - currentSys;
        // 3*24*60*60*1000 is 259,200,000, which still fits in int, so these int products do not
        // overflow before the comparison with the long.
        if (lastTime > 3 * 24 * 60 * 60 * 1000) {
            return tipText;
        }
        if (lastTime > 2 * 24 * 60 * 60 * 1000) {
            tipText = "还剩3天!";
        } else if (lastTime > 24 * 60 * 60 * 1000) {
            tipText = "还剩2天!";
        } else if (lastTime > 0) {
            tipText = "还剩1天!";
        } else {
            tipText = "已到期!";
        }
        return tipText;
    }

    /**
     * Parses in the device default time zone and returns epoch milliseconds. Empty or unparsable
     * input returns 0.
     */
    public static long getCurrentMinWithT(String timeStr) {
        long lastminutes = 0;
        if (TextUtils.isEmpty(timeStr)) {
            return lastminutes;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");//这里的格式根据实际要设置
        try {
            Date date = format.parse(timeStr);
            lastminutes = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return lastminutes;
    }

    public static Date parseDate(String date, String regex) {
        SimpleDateFormat format = new SimpleDateFormat(regex);
        // The current time is the fallback, so a caller cannot tell a malformed string from "now".
        Date getDate = new Date(System.currentTimeMillis());
        try {
            getDate = format.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return getDate;
    }

    public static String formatDate(Date date, String regex) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(regex);
        return simpleDateFormat.format(date);
    }


    /**
     * Reformats a T-separated timestamp as yyyy.MM.dd. A non-empty string that fails to parse
     * becomes 0 and so prints the date of epoch 0 in the device time zone.
     */
    public static String getCurrentStrWithT(String timeStr) {
        if (TextUtils.isEmpty(timeStr)) {
            return "";
        }
        long currentMilis = getCurrentMinWithT(timeStr);
        Date date = new Date(currentMilis);
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
        return format.format(date);
    }





    // 以什么格式输出日期
    public static String getCurrentTime() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        Date date = new Date(System.currentTimeMillis());
        return format.format(date);
    }

    public static String getCurrentTimeMillis() {
        long currentTime = System.currentTimeMillis();
        return String.valueOf(currentTime);


    }

    public static String getTimeType1FromMillis(String mills) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        // mills must be a decimal long string, because Long.valueOf throws NumberFormatException
        // on anything else.
        Date date = new Date(Long.valueOf(mills));
        return format.format(date);

    }


    // 以什么格式输出日期
    public static String getCurrentDate() {
        // Produces the same pattern and output as getCurrentTime.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        Date date = new Date(System.currentTimeMillis());
        return format.format(date);
    }

    // 以什么格式输出日期
    public static String getCurrentDateType1() {
        // Fourteen digits with no separators, which suits sortable identifiers or file names.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
        Date date = new Date(System.currentTimeMillis());

        return format.format(date);
    }

    /**
     * @param timeStamp 需要转换的时间戳  格式：yyyy-MM-dd HH:mm:ss
     * @return 转换后的毫秒级时间戳(long)
     */
    public static long getMillisFromTime(String timeStamp) {

        // Blank or whitespace-only input returns 0, the same value a parse failure returns below.
        if (timeStamp == null || timeStamp.trim().equals("")) {
            return 0;
        }

        // 确定时间戳格式
        SimpleDateFormat formatTime = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        try {
            Date d = formatTime.parse(timeStamp);
            long milliseconds = d.getTime();
            return milliseconds;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static String getY_M_D(long milliseconds){
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Date date = new Date(milliseconds);
        return format.format(date);
    }

    /**
     * @param timeStamp 需要转换的时间戳  格式：yyyy-MM-dd HH:mm:ss
     * @return 转换后的毫秒级时间戳(long)
     */
    public static long getMillisFromTimeInt(String timeStamp) {

        // Same logic and sentinel rules as getMillisFromTime.
        if (timeStamp == null || timeStamp.trim().equals("")) {
            return 0;
        }

        // 确定时间戳格式
        SimpleDateFormat formatTime = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        try {
            Date d = formatTime.parse(timeStamp);
            long milliseconds = d.getTime();
            return milliseconds;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * @param mills 需要转换的毫秒级 单位：毫秒
     * @return 转换后的时间格式(mm:ss)
     */
    public static String getTimeType1FromMillis(int mills) {
        // Treats the duration as an instant in UTC so that the minute and second fields equal the
        // duration's own. For example, 125,000 ms gives "02:05". Hours are not in the pattern, so
        // 3,725,000 ms (1 h 2 min 5 s) also prints "02:05".
        SimpleDateFormat format = new SimpleDateFormat("mm:ss", Locale.CHINA);
        // Without UTC the device offset would be added, and zones with non-whole-hour offsets
        // would corrupt the minutes.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date = new Date(mills);
        //注意：不能简单地使用return new Date(mills).toString();进行转换
        return format.format(date);
    }

    /**
     * @param mills 需要转换的毫秒级 单位：毫秒
     * @return 转换后的时间格式(mm分ss秒)
     */
    public static String getTimeType2FromMillis(int mills) {
        // Same UTC trick as getTimeType1FromMillis, so 125,000 ms gives "02分05秒", and hours wrap
        // away in the same way.
        SimpleDateFormat format = new SimpleDateFormat("mm分ss秒", Locale.CHINA);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date = new Date(mills);
        //注意：不能简单地使用return new Date(mills).toString();进行转换
        return format.format(date);

    }

    public static String getTimeType3FromMillis(long mills) {
        // Unlike the two duration formatters, this formats a real instant in the device time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
        Date date = new Date(mills);
        //注意：不能简单地使用return new Date(mills).toString();进行转换
        return format.format(date);

    }

    // 将原始代码格式化为你想要的格式现代SimpleDateFormat
    public static String formateDateString(String dateString, String formatPreString, String formatNewString) {

        // Any exception from parsing, including a bad pattern, yields the empty string. A failure
        // in the output pattern still propagates.
        Date date = null;
        try {
            date = ConverToDate(dateString, formatPreString);
        } catch (Exception e1) {
            e1.printStackTrace();
            return "";
        }
        String formatString = ConverToString(date, formatNewString);
        return formatString;
    }

    private static Date ConverToDate(
            String mStr, String dateFormatStr) throws Exception {
        // 设置好转换格式和中国地区有效，String转Date
        DateFormat dateFormat = null;
        dateFormat = new SimpleDateFormat(dateFormatStr, Locale.CHINA);
        Date strToDate = dateFormat.parse(mStr);
        return strToDate;
    }

    // Date转String,格式试你转换得格式  "yyyy-MM-dd hh:mm:ss"//可以任意排列组合
    private static String ConverToString(Date date, String dateFormatStr) {
        // 得到日期
        DateFormat dateFormat = new SimpleDateFormat(dateFormatStr, Locale.CHINA);
        String toDateString = dateFormat.format(date);
        return toDateString;
    }

    // 返回日期字符串，格式为"yyyy-MM-dd HH:mm:ss"，根据给定年月日转换
    public static String getDateFromYMD(int year, int month, int day) {
        // The deprecated Date constructor adds year to 1900 and counts month from 0, so callers
        // must pass values in that form. Out-of-range values roll over through Date's
        // normalisation.
        Date date = new Date(year, month, day, 00, 00, 00);
        String getDate = ConverToString(date, "yyyy-MM-dd HH:mm:ss");

        return getDate;
    }

    /**
     * Seconds to minutes, rounded up
     *
     * @param second
     */
    public static int ConverToMin(int second) {

        float roundedMinutes = 0;

        // Rounds up partial minutes. For example, 61 s gives 1.0167, which ceils to 2. Zero gives
        // 0, and -30 s gives ceil(-0.5) = -0.0, which casts to 0.
        float minutesValue = second * 1.0f / 60;
        roundedMinutes = (float) Math.ceil(minutesValue);

        return (int) roundedMinutes;
    }

    /*
     * Second to minute, keep one decimal place
     */
    public static String ConverToMinStr(int second) {
        Log.e("aaaaa", "要转化的学习时长为：" + second);
        String timeString = "0";

        // Zero or negative durations print as "0".
        if (second <= 0) {
            timeString = "0";
        } else {
            DecimalFormat df = new DecimalFormat("#.#");
            df.setRoundingMode(RoundingMode.HALF_UP);

            // Exact multiples skip DecimalFormat, so 120 s gives "2" with no decimal part.
            if (second % 60 == 0) {
                timeString = (second / 60) + "";
            } else {
                float minutesValue = second * 1.0f / 60;
                Log.e("aaaa", "计算得到的时长为：" + minutesValue);
                // The float goes through its string form into BigDecimal, so HALF_UP rounds the
                // printed decimal and not the binary value. For example, 100 s gives 1.6666666,
                // which becomes "1.7".
                timeString = df.format(new BigDecimal(String.valueOf(minutesValue)));
            }
            // The "#.#" pattern has no minimum integer digit, so 3 s (0.05) formats as ".1", and
            // the zero is restored here to give "0.1".
            if (timeString.startsWith(".")) {
                timeString = "0" + timeString;
            }

            if (timeString.equals("0.0")) {
                timeString = "0";
            }

        }

        return timeString;
    }

    /*
     * 秒转时分秒
     */
    public static String secondsToTime(int seconds) {
        // Zero returns the empty string. Hours are not capped, so 360,000 s gives "100:00:00", and
        // 3725 s gives "01:02:05".
        if (seconds == 0) {
            return "";
        }
        int h = seconds / 3600;
        int remainder = seconds % 3600;
        int m = remainder / 60;
        int s = remainder % 60;
        String time;
        String hourText;
        String minuteText;
        if (h < 10) {
            hourText = "0" + h;
        } else {
            hourText = "" + h;
        }
        if (m < 10) {
            minuteText = "0" + m;
        } else {
            minuteText = "" + m;
        }
        String secondText;
        if (s < 10) {
            secondText = "0" + s;
        } else {
            secondText = "" + s;
        }
        time = hourText + ":" + minuteText + ":" + secondText;
        return time;
    }


    /**
     * 秒转换为分秒
     *
     * @param seconds
     * @return
     */
    public static String secondsToTimes(int seconds) {

        // Zero returns the empty string. Only leading zero units are dropped, so 3605 s gives
        // "1小时0分5秒" and 65 s gives "1分5秒".
        if (seconds == 0) {
            return "";
        }

        StringBuilder builder = new StringBuilder();

        int m = 0;
        int s = 0;
        int h = 0;

        if (seconds >= 60) {
            m = seconds / 60;
            s = seconds % 60;
        } else {
            s = seconds;
        }
        // Whole minutes of 60 or more carry into hours after the seconds are split off.
        if (m >= 60) {
            h = m / 60;
            m = m % 60;
        }

        if (h > 0) {
            builder.append(h);
            builder.append("小时");
            builder.append(m);
            builder.append("分");
            builder.append(s);
            builder.append("秒");
        } else if (m > 0) {
            builder.append(m);
            builder.append("分");
            builder.append(s);
            builder.append("秒");
        } else {
            builder.append(s);
            builder.append("秒");
        }

        return builder.toString();
    }


    /**
     * 秒转换为时分秒
     *
     * @return
     */

    public static SpannableStringBuilder secondsToTimeSpan(int seconds) {

        // Zero shows the "--" placeholder instead of "0秒".
        if (seconds == 0) {
            return new SpannableStringBuilder("--");
        }

        SpannableStringBuilder builder = new SpannableStringBuilder();

        int m = 0;
        int s = 0;
        int h = 0;

        if (seconds >= 60) {
            m = seconds / 60;
            s = seconds % 60;
        } else {
            s = seconds;
        }
        if (m >= 60) {
            h = m / 60;
            m = m % 60;
        }

        // Numbers are sized 22 and unit labels 14, with the true flag making both sizes dip.
        // EXCLUSIVE_EXCLUSIVE keeps each size from spreading onto text appended next to it.
        SpannableString spannableStringHour = new SpannableString(h + "");
        spannableStringHour.setSpan(new AbsoluteSizeSpan(22, true),0,spannableStringHour.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString spannableStringMin = new SpannableString(m + "");
        spannableStringMin.setSpan(new AbsoluteSizeSpan(22, true),0,spannableStringMin.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString spannableSecond = new SpannableString(s + "");
        spannableSecond.setSpan(new AbsoluteSizeSpan(22, true),0,spannableSecond.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString spannableStringHourTip = new SpannableString("小时");
        spannableStringHourTip.setSpan(new AbsoluteSizeSpan(14, true),0,spannableStringHourTip.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString spannableStringMinTip = new SpannableString("分");
        spannableStringMinTip.setSpan(new AbsoluteSizeSpan(14, true),0,spannableStringMinTip.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString spannableSecondTip = new SpannableString("秒");
        spannableSecondTip.setSpan(new AbsoluteSizeSpan(14, true),0,spannableSecondTip.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        // Uses the same unit-dropping rule as secondsToTimes: leading zero hours or minutes are
        // omitted, and inner zeros are kept.
        if (h > 0) {
            builder.append(spannableStringHour);
            builder.append(spannableStringHourTip);
            builder.append(spannableStringMin);
            builder.append(spannableStringMinTip);
            builder.append(spannableSecond);
            builder.append(spannableSecondTip);
        } else if (m > 0) {
            builder.append(spannableStringMin);
            builder.append(spannableStringMinTip);
            builder.append(spannableSecond);
            builder.append(spannableSecondTip);
        } else {
            builder.append(spannableSecond);
            builder.append(spannableSecondTip);
        }

        return builder;
    }

    /**
     * Each decimal digit indexes its own table of place values. For example, 1994 gives M[1] +
     * C[9] + X[9] + I[4] = "MCMXCIV". Zero gives "", and the input must be within 0–3999 or the
     * array index goes out of range.
     */
    public static String intToRoman(int num) {
        String M[] = {"", "M", "MM", "MMM"};
        String C[] = {"", "C", "CC", "CCC", "CD", "D", "DC", "DCC", "DCCC", "CM"};
        String X[] = {"", "X", "XX", "XXX", "XL", "L", "LX", "LXX", "LXXX", "XC"};
        String I[] = {"", "I", "II", "III", "IV", "V", "VI", "VII", "VIII", "IX"};
        return M[num / 1000] + C[(num % 1000) / 100] + X[(num % 100) / 10] + I[num % 10];
    }
}
