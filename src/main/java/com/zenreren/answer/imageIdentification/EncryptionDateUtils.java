/*
 * Converts between epoch-millisecond strings, formatted date strings and Date objects, and derives
 * weekday names, calendar parts, month lengths and a short duration text. DatePattern constants
 * supply the SimpleDateFormat pattern through getValue. Every conversion builds a new
 * SimpleDateFormat on each call, so no formatter state is shared between calls or threads. The
 * pattern-taking methods use Locale.CHINA, while the overloads with a hard-coded pattern use the
 * default locale. All formatting and parsing use the default time zone.
 */
package com.zenreren.answer.imageIdentification;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class EncryptionDateUtils {
    /**
     * The private constructor keeps callers from creating instances; the static members are called
     * on the class directly.
     */
    private EncryptionDateUtils() {}
     /**
      * Each constant overrides getValue to return its SimpleDateFormat pattern, so callers pass a
      * constant instead of a raw pattern string. Patterns without a year, such as ONLY_MONTH_DAY
      * or ONLY_TIME, parse to dates in 1970, because SimpleDateFormat fills missing fields from
      * the epoch.
      */
     public enum DatePattern {
            ALL_TIME_X{
                @Override
                public String getValue(){
                    // SS prints milliseconds at least two digits wide, so 7 ms prints as 07 and
                    // 123 ms prints as 123.
                    return "yyyy-MM-dd HH:mm:ss.SS";
                }
            },
            ALL_TIME{
                @Override
                public String getValue(){
                    return "yyyy-MM-dd HH:mm:ss";
                }
            },
            ONLY_MONTH{
                @Override
                public String getValue() {
                    return "yyyy-MM";
                }
            },
            ONLY_DAY {
                @Override
                public String getValue() {
                    return "yyyy-MM-dd";
                }
            },
            ONLY_HOUR {
                @Override
                public String getValue() {
                    return "yyyy-MM-dd HH";
                }
            },
            ONLY_MINUTE {
                @Override
                public String getValue() {
                    return "yyyy-MM-dd HH:mm";
                }
            },
            ONLY_MONTH_DAY{
                @Override
                public String getValue(){
                    return "MM-dd";
                }
            },
            ONLY_MONTH_SEC{
                @Override
                public String getValue(){
                    return "MM-dd HH:mm";
                }
            },
            ONLY_TIME{
                @Override
                public String getValue(){
                    return "HH:mm:ss";
                }
            },
            ONLY_HOUR_MINUTE {
                @Override
                public String getValue() {
                    return "HH:mm";
                }
            };

            public abstract String getValue();
        }

        /**
         * 时间戳转字符串时间
         * @param stamp 时间戳
         * @param pattern 时间样式
         * @return 字符串时间
         */
        public static String stampToStringDate(String stamp, DatePattern pattern) {
            // The stamp is milliseconds since the epoch, given as text. Long.parseLong throws
            // NumberFormatException for null or non-numeric input. For example, "0" with ALL_TIME
            // in a UTC+8 time zone gives 1970-01-01 08:00:00.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern.getValue(), Locale.CHINA);
            long lStamp = Long.parseLong(stamp);
            return simpleDateFormat.format(new Date(lStamp));
        }

        /**
         * 字符串时间转时间戳
         * @param date 字符串时间
         * @param pattern 时间样式
         * @return 时间戳
         */
        public static String dateToStamp(String date, DatePattern pattern) throws ParseException {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern.getValue(), Locale.CHINA);
            // Returns epoch milliseconds as a string. Text that does not match the pattern throws
            // ParseException to the caller, unlike stringToDate, which swallows the error.
            return String.valueOf(simpleDateFormat.parse(date).getTime());
        }

        /**
         * 字符串时间转Date
         * @param date 字符串时间
         * @param pattern 时间样式
         * @return Date
         */
        public static Date stringToDate(String date, DatePattern pattern){
            SimpleDateFormat sf = new SimpleDateFormat(pattern.getValue(), Locale.CHINA);
            Date d = null;
            try {
                // On a parse failure the stack trace is printed and null is returned, so callers
                // must check the result for null.
                d = sf.parse(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return d;
        }

        /**
         * Date转字符串时间
         * @param date 日期
         * @param pattern 时间样式
         * @return 字符串时间
         */
        public static String dateToString(Date date, DatePattern pattern){

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern.getValue(), Locale.CHINA);

            return simpleDateFormat.format(date);
        }
    /**
     * 日期转换为星期
     *
     * @param date 日期
     * @return 星期
     */
     public static String getWeekOfDate(Date date){
         // Index 0 is Sunday because Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday).
         // Subtracting 1 maps, for example, Wednesday (4) to index 3.
         String[] weekOfDays = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
         Calendar calendar = Calendar.getInstance();
         calendar.setTime(date);
         int w = calendar.get(Calendar.DAY_OF_WEEK) - 1;
         // The clamp keeps the index non-negative. Since DAY_OF_WEEK starts at 1, w is at least 0
         // anyway.
         return weekOfDays[w < 0 ? 0:w];
     }
    /**
     * 日期转换为星期
     *
     * @param date 日期
     *
     * @return 星期(数字）
     */
    public static int getIndexWeekOfDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int week = calendar.get(Calendar.DAY_OF_WEEK);
        // Remaps Calendar's Sunday-first numbering to Monday = 1 through Sunday = 7. Sunday (1)
        // becomes 7, and Monday (2) becomes 1.
        if (week == 1) {
            return 7;
        }else {
            return week - 1;
        }
    }
    public static int getNowMonth(){
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so 1 is added to give 1 to 12.
        return calendar.get(Calendar.MONTH) + 1;
    }
    public static int getNowDay(){
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.DATE);
    }
    public static int getNowYear(){
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.YEAR);
    }
    /**
     * 获取当月天数
     *
     * @return
     */
    public static int getNowDaysOfMonth() {
        Calendar a = Calendar.getInstance();
        // Year and month come from the same Calendar instance, so both describe one moment. The
        // month is converted to 1-based before it is passed to daysOfMonth.
        int nowYear = a.get(Calendar.YEAR);
        int nowMonth = a.get(Calendar.MONTH) + 1;
        return daysOfMonth(nowYear, nowMonth);
    }
    /**
     * 输入年月 获取该月天数
     * @param year 年
     * @param month 月
     * @return 天数
     */
    public static int daysOfMonth(int year, int month) {
        // month is 1-based (1 = January). Any value outside 1 to 12 returns -1 instead of
        // throwing, so callers must check the result.
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                return 31;
            case 4:
            case 6:
            case 9:
            case 11:
                return 30;
            // Leap years are those divisible by 4 but not by 100, or divisible by 400. For
            // example, year 8 gives 29, year 100 gives 28, and year 400 gives 29.
            case 2:
                //注意：闰年的2月份有29天
                if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0) {
                    return 29;
                } else {
                    return 28;
                }
            default:
                return -1;
        }
    }
    /**
     * Logs the current time twice at error level under the tag "xxxxx": once through stampToDate,
     * and once built from Calendar fields. The second form has no zero padding, so 9:05:07 prints
     * as 9:5:7.
     */
    public void main(){
        Log.e("xxxxx", stampToDate(System.currentTimeMillis()));
        Calendar a = Calendar.getInstance();
        int nowYear = a.get(Calendar.YEAR);
        int nowMonth = a.get(Calendar.MONTH) + 1;
        int nowDay = a.get(Calendar.DATE);
        int nowHour = a.get(Calendar.HOUR_OF_DAY);
        int nowMinute = a.get(Calendar.MINUTE);
        int nowSecond = a.get(Calendar.SECOND);
        Log.e("xxxxx", nowYear + "/" + nowMonth + "/" + nowDay + " " + nowHour + ":" + nowMinute + ":" + nowSecond);

    }

    /**
     * 日期转时间戳
     * @param date
     * @return
     * @throws ParseException
     */
    public static String dateToStamp(String date) throws ParseException {
        // Parses with the ALL_TIME pattern but in the default locale, and returns epoch
        // milliseconds as a string. A ParseException propagates to the caller.
        String res;
        //设置时间显示格式
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        //将字符串转换成date类型
        Date date1 = simpleDateFormat.parse(date);
        //date类型转成long型
        long ts = date1.getTime();
        //toString()函数
        res = String.valueOf(ts);
        return res;
    }

    /**
     * 时间戳转日期
     * @param s
     * @return
     */
    public static String stampToDate(long s) {
        String res;
        // Uses the same pattern as DatePattern.ALL_TIME. s is epoch milliseconds, formatted in the
        // default time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long lt = s;
        Date date = new Date(lt);
        res = simpleDateFormat.format(date);
        return res;
    }

    /**
     * 把秒转化为英语时间
     * @param s
     * @return
     */
    public static String secondToTimeEnglish(long s){
        long day = 0;
        long hour = 0;
        long minit = 0;
        long second = 0;
        long lt;
        lt = s;
        String res;
        // Splits s seconds using 86400-second days. For example, 90061 gives 1 day, 1 hour, 1
        // minute and 1 second.
        day = lt / (3600 * 24);
        hour = lt % (3600 * 24) / 3600;
        minit = lt % (3600 * 24) % 3600 / 60;
        second = lt % (3600 * 24) % 3600 % 60;
        // When days and hours are both non-zero, all four units print (90061 gives 1d1h1min1s).
        // When hours are zero, only days print (86461 gives 1d). Likewise, 3601 gives 1h because
        // its minutes are zero.
        if (day > 0) {
            if (hour > 0) {
                res = day + "d" + hour + "h" + minit + "min" + second + "s";

            }else {
                res = day + "d";
            }

        }else if (hour > 0){
            if (minit > 0) {
                res = hour + "h" + minit + "min" + second + "s";
                return res;
            }else {
                res = hour + "h";
            }
        }else if (minit > 0) {
            res = minit + "min" + second + "s";
        }else {
            // Anything under a minute prints only seconds, so 0 gives 0s.
            res = second + "s";
        }
        return res;
    }

    /**
     * 时间转成星期
     * @param time
     * @return
     */
    public static String getWeek(String time){
        // Expects yyyy-MM-dd. SimpleDateFormat parses from the start of the string and is lenient
        // by default, so text after the date is ignored.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cd = Calendar.getInstance();
        String res = "";
        try {
            cd.setTime(sdf.parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
            // An unparseable string returns an empty string instead of throwing.
            return res;
        }
        // Calendar returns 1 (Sunday) through 7 (Saturday). Exactly one branch matches and appends
        // its full weekday name to the empty res.
        int week = cd.get(Calendar.DAY_OF_WEEK);
        if (week == 1) {
            res = res + "星期日";
        }
        if (week == 2) {
            res = res + "星期一";
        }
        if (week == 3) {
            res = res + "星期二";
        }
        if (week == 4) {
            res = res + "星期三";
        }
        if (week == 5) {
            res = res + "星期四";
        }
        if (week == 6) {
            res = res + "星期五";
        }
        if (week == 7) {
            res = res + "星期六";
        }
        return res;
    }

}
