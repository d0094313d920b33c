/*
 * Static helpers that turn Date values and second or millisecond counts into display strings, and
 * turn text back into numbers. Date formatting builds a new SimpleDateFormat on each call, so no
 * formatter is shared between calls or threads. The duration helpers split a count into days,
 * hours, minutes and seconds by integer division and remainder, padding single digits with a
 * leading zero. The today and yesterday checks compare calendar year, month and day in the
 * device's default zone. The only fields are constant pattern strings, so no state is kept between
 * calls.
 */
package com.zenreren.znbkk.base.utils;

import android.os.SystemClock;
import android.util.Log;
import android.widget.Chronometer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Static helpers for formatting and parsing times. Pattern-based formatting and parsing of dates
 * use the device's default time zone; durations are formatted in UTC.
 */
public class TimeUtils {
    /**
     * Same pattern as SERVER_DATE_FORM, with milliseconds; the T is quoted so it is matched as a
     * literal letter.
     */
    public static final String SERVER_DATE_FORM1 = "yyyy-MM-dd'T'HH:mm:ss.SSS";
    private static final String DATE_FORM_LOCAL1 = "yyyy.MM.dd HH:mm";
    public static final String SERVER_DATE_FORM2 = "yyyy-MM-dd'T'HH:mm:ss";
    public static final String SERVER_DATE_FORM = "yyyy-MM-dd'T'HH:mm:ss.SSS";
    private static final String DATE_FORM_LOCAL3 = "yyyy.MM.dd";

    private static final String DATE_FORM_LOCAL2 = "yyyy.MM.dd";

    /**
     * Formats with DATE_FORM_LOCAL1, which gives the date with dots, then 24-hour hours and
     * minutes.
     */
    public static String getDate(Date serverTime) {
        return getDate(serverTime, DATE_FORM_LOCAL1);
    }

    /**
     * Formats with DATE_FORM_LOCAL2, which gives the date only, without a time of day.
     */
    public static String getDateType2(Date serverTime) {
        return getDate(serverTime, DATE_FORM_LOCAL2);
    }

    public static String getDate(Date serverTime, String dateForm) {
        // The zone is the device default, and Locale.CHINA sets the locale-dependent symbols.
        SimpleDateFormat sdf = new SimpleDateFormat(dateForm,
                Locale.CHINA);
        return sdf.format(serverTime);
    }

    /**
     * 判断时间是否是当前日期
     */
    public static boolean dateIsToday(Date date) {
        // Both sides are read through Calendar in the device's default zone, so any hour of the
        // same local day counts as today.
        Calendar tarDate = Calendar.getInstance();
        tarDate.setTime(date);
        int tarYear = tarDate.get(Calendar.YEAR);
        int tarMonth = tarDate.get(Calendar.MONTH);
        int tarDay = tarDate.get(Calendar.DATE);

        Calendar nowDate = Calendar.getInstance();
        nowDate.setTime(new Date());
        int nowYear = nowDate.get(Calendar.YEAR);
        int nowMonth = nowDate.get(Calendar.MONTH);
        int nowDay = nowDate.get(Calendar.DATE);

        return tarYear == nowYear && tarMonth == nowMonth && tarDay == nowDay;
    }

    /**
     * 判断时间是否是昨天日期
     */
    public static boolean dateIsYestoday(Date date) {
        Calendar tarDate = Calendar.getInstance();
        tarDate.setTime(date);
        // 目标日期加一天后与今天比较，跨月、跨年也能正确判断
        tarDate.add(Calendar.DATE, 1);
        int tarYear = tarDate.get(Calendar.YEAR);
        int tarMonth = tarDate.get(Calendar.MONTH);
        int tarDay = tarDate.get(Calendar.DATE);

        Calendar nowDate = Calendar.getInstance();
        nowDate.setTime(new Date());
        int nowYear = nowDate.get(Calendar.YEAR);
        int nowMonth = nowDate.get(Calendar.MONTH);
        int nowDay = nowDate.get(Calendar.DATE);

        return tarYear == nowYear && tarMonth == nowMonth
                && tarDay == nowDay;
    }


    /**
     * Returns zero-padded hour, minute and second strings, in that order. For 3725: second 5, then
     * 3720 % 3600 / 60 = 2 minutes, leaving 3600 for 1 hour, so {"01", "02", "05"}. Hours are not
     * capped, so 100 hours stays "100".
     */
    public static String[] getHHmmssFromSeconds(int seconds) {
        int second = seconds % 60;
        // Removing the seconds first leaves a whole number of minutes, so the divisions below are
        // exact.
        seconds -= second;
        int minute = seconds % (60 *60) / (60);
        seconds -= minute * 60;
        int hour = seconds / (60 * 60);
        String hours = hour < 10 ? "0" + hour : String.valueOf(hour);
        String minutes = minute < 10 ? "0" + minute : String.valueOf(minute);
        String seconds1 = second < 10 ? "0" + second : String.valueOf(second);
        String[] time = new String[3];
        time[0] = hours;
        time[1] = minutes;
        time[2] = seconds1;
        return time;
    }

    /**
     * Treats the count as milliseconds from the epoch and prints only minutes and seconds; UTC
     * keeps the device's offset from shifting the result. Whole hours drop out, so 3,725,000 ms
     * prints "02:05".
     */
    public static String getTimeType1FromMillis(int millis) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mm:ss", Locale.CHINA);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date = new Date(millis);
        String dateStr = simpleDateFormat.format(date);
        return dateStr;
    }

    /**
     * Picks a layout by size: under a minute gives "00:ss", under an hour "mm:ss", otherwise
     * "hh:mm:ss", with each part padded to two digits unless it already has more. For example, 75
     * gives min 1 and sec 15, so "01:15".
     */
    public static String getTime(int seconds){
        if(seconds < 10){
            return "00:0"+seconds;
        }else if(seconds < 60){
            return "00:"+seconds;
        }else if(seconds < 60*60){
            int min = seconds / 60;
            int sec = seconds - (min *60);

            if(min < 10 ){
                if(sec < 10){
                    return "0"+min+":"+"0"+sec;
                }
                return "0"+min+":"+sec;
            }else{
                if(sec < 10){
                    return min+":"+"0"+sec;
                }
                return min+":"+sec;
            }

        }else{
            // Hours come out first, so min and sec are taken from the remainder under one hour:
            // 3725 gives hour 1, 125 left, so "01:02:05".
            int hour = seconds / (60*60);
            int remainSeconds = seconds - (hour*60*60);

            int min = remainSeconds / 60;
            int sec = remainSeconds - (min*60);

            if(hour < 10){//小于10小时

                if(min < 10 ){

                    if(sec < 10){
                        return "0"+hour+":"+"0"+min+":"+"0"+sec;
                    }
                    return "0"+hour+":"+"0"+min+":"+sec;
                }else{
                    if(sec < 10){
                        return "0"+hour+":"+min+":"+"0"+sec;
                    }
                    return "0"+hour+":"+min+":"+sec;
                }

            }else{//大于10小时
                if(min < 10 ){

                    if(sec < 10){
                        return hour+":"+"0"+min+":"+"0"+sec;
                    }
                    return hour+":"+"0"+min+":"+sec;
                }else{
                    if(sec < 10){
                        return hour+":"+min+":"+"0"+sec;
                    }
                    return hour+":"+min+":"+sec;
                }
            }
        }

    }



    /**
     * 秒转时间
     */
    public static String secToTime(int time) {
        String timeStr = null;
        int hour = 0;
        int minute = 0;
        int second = 0;
        // Zero and negative inputs both give "00:00".
        if (time <= 0)
            return "00:00";
        else {
            // Under an hour the result is "mm:ss", so 125 gives "02:05". From an hour up it is
            // "hh:mm:ss": for 3725, minute 62 becomes hour 1 and minute 2, with second 5, so
            // "01:02:05".
            minute = time / 60;
            if (minute < 60) {
                second = time % 60;
                timeStr = unitFormat(minute) + ":" + unitFormat(second);
            } else {
                hour = minute / 60;
                // From 100 hours up, the result is fixed at "99:59:59", which keeps the hour field
                // at two digits.
                if (hour > 99)
                    return "99:59:59";
                minute = minute % 60;
                second = time - hour * 3600 - minute * 60;
                timeStr = unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second);
            }
        }
        return timeStr;
    }

    /**
     * Pads 0 to 9 with one leading zero; negatives and values from 10 up come back as plain
     * decimal.
     */
    public static String unitFormat(int i) {
        String retStr = null;
        if (i >= 0 && i < 10)
            retStr = "0" + Integer.toString(i);
        else
            retStr = "" + i;
        return retStr;
    }

    /**
     * 文本类型时间转long类型
     */
    public static long convertStrTimeToLong(String strTime) {
        // 参数 time 格式为 "MM:SS" 或 "HH:MM:SS"
        String[] timeArray = strTime.split(":");
        // A split into any number of parts other than two or three leaves this at 0, so the method
        // returns the current elapsedRealtime itself.
        long longTime = 0;
        if (timeArray.length == 2) { // 如果值格式是MM:SS
            // For example, "01:30" gives 60,000 + 30,000 = 90,000 ms.
            longTime = Integer.parseInt(timeArray[0]) * 1000 * 60
                    + Integer.parseInt(timeArray[1]) * 1000;
        } else if (timeArray.length == 3) { // HH:MM:SS格式
            longTime = Integer.parseInt(timeArray[0]) * 1000 * 60 * 60
                    + Integer.parseInt(timeArray[1]) * 1000 * 60
                    + Integer.parseInt(timeArray[2]) * 1000;
            Log.e("convertStrTimeToLong", "=====longTime========" + longTime);
        }
        Log.e("convertStrTimeToLong", "=====SystemClock.elapsedRealtime()========" + SystemClock.elapsedRealtime());
        // Subtracting the duration from elapsedRealtime gives a point on that clock lying exactly
        // the parsed duration in the past, which is the kind of base a Chronometer counts from.
        return SystemClock.elapsedRealtime() - longTime;
    }

    public static String getChronometerSeconds(Chronometer ch) {
        // Converts the chronometer's displayed text back to seconds and returns them as a string;
        // the branch depends only on the text's length.
        String text = ch.getText().toString();
        // Seven characters is the "h:mm:ss" shape, so "1:02:05" gives 3600 + 120 + 5 = 3725.
        if (text.length() == 7) {
            // 格式 0:00:00 大于1个小时的，计时器是这种格式
            String[] timeStr = text.split(":");
            return String.valueOf(Integer.parseInt(timeStr[0]) * 60 * 60 + Integer.parseInt(timeStr[1]) * 60 + Integer.parseInt(timeStr[2]));
        } else if (text.length() == 5) {
            // 小于1个小时的计时器是这种格式 00:00
            String[] timeStr = text.split(":");
            // For example, "02:05" gives 125.
            return String.valueOf(Integer.parseInt(timeStr[0]) * 60 + Integer.parseInt(timeStr[1]));
        } else {
            // Any other length, including empty text, gives "0".
            return String.valueOf(0);
        }
    }

    /**
     * 十位数是0的，返回带零的字符串
     */
    public static String timeFormat(String time) {
        // Integer.valueOf throws NumberFormatException for non-numeric text. "7" gives "07" and
        // "0" gives "00"; negatives and values from 10 up keep their decimal form.
        int jsTime = Integer.valueOf(time);
        String rusult;
        if (jsTime > 0 && jsTime <= 9) {
            rusult = "0" + jsTime;
        } else if (jsTime == 0) {
            rusult = "00";
        } else {
            rusult = jsTime + "";
        }
        return rusult;
    }


    /**
     * Keeps at most the two largest units, in Chinese unit words. From one day up it shows days,
     * plus hours if there are any. Under a day it shows hours and minutes, and under an hour only
     * minutes. Seconds appear only when there is no whole minute, so 0 gives "0秒". For 90061: 1
     * day, 3661 left, so 1 hour, giving "1天1小时"; for 125 the result is "2分钟".
     */
    public static String secondToTime(long second) {
        //定义一个返回值
        String result = "";
        //60 * 60 * 24 = 86400，代表一天的秒数
        int dayLimit = 60 * 60 * 24;
        //60 * 60 = 3600，代表一小时的秒数
        int hourLimit = 60 * 60;
        //60 代表一分钟的秒数
        int minuteLimit = 60;
        //先计算出一共有多少天
        long day = second / dayLimit;
        //剩下的秒数，然后去计算小时
        long leftHour = second % dayLimit;
        //计算小时数
        long hour = leftHour / hourLimit;
        //剩下的，再去计算分钟数
        long leftMinute = leftHour % hourLimit;
        //计算分钟数
        long minute = leftMinute / minuteLimit;

        //剩下的，秒数
        long leftSecond = leftMinute % minuteLimit;
        //大于一天
        if (day > 0) {
            //判断是否还有小时
            if (hour > 0) {
                result = day + "天" + hour + "小时";
            } else {
                result = day + "天";
            }
        } else {
            //判断是否还有小时
            if (hour > 0) {
                //判断是否还有分钟数
                if (minute > 0) {
                    result = hour + "小时" + minute + "分钟";
                } else {
                    result = hour + "小时";
                }
            } else {
                if (minute > 0) {
                    result = minute + "分钟";
                } else {
                    result = leftSecond + "秒";
                }
            }
        }
        return result;
    }

    /**
     * Returns one zero-padded unit from the same split as secondToTime: field 1 is days, 2 hours,
     * 3 minutes, 4 seconds, and any other field gives an empty string. For 90061 seconds, field 2
     * gives "01", and so do fields 3 and 4.
     */
    public static String unitToTime(int field, long second) {
        //定义一个返回值
        String result = "";
        //60 * 60 * 24 = 86400，代表一天的秒数
        int dayLimit = 60 * 60 * 24;
        //60 * 60 = 3600，代表一小时的秒数
        int hourLimit = 60 * 60;
        //60 代表一分钟的秒数
        int minuteLimit = 60;
        //先计算出一共有多少天
        long day = second / dayLimit;
        //剩下的秒数，然后去计算小时
        long leftHour = second % dayLimit;
        //计算小时数
        long hour = leftHour / hourLimit;
        //剩下的，再去计算分钟数
        long leftMinute = leftHour % hourLimit;
        //计算分钟数
        long minute = leftMinute / minuteLimit;

        //剩下的，秒数
        long leftSecond = leftMinute % minuteLimit;


        switch (field) {
            case 1:
                result = day <= 9 ? "0" + day : String.valueOf(day);
                break;
            case 2:
                result = hour <= 9 ? "0" + hour : String.valueOf(hour);
                break;
            case 3:
                result = minute <= 9 ? "0" + minute : String.valueOf(minute);
                break;
            case 4:
                result = leftSecond <= 9 ? "0" + leftSecond : String.valueOf(leftSecond);
                break;
        }
        //如果上面的条件都不满足，就不需要计算
        return result;
    }

    //日期字符串转时间戳
    public static String dateToStamp(String s) throws ParseException {
        String res = null;
        // Parses in the device's default locale and time zone, so the same text yields different
        // timestamps in different zones. Text that does not match the pattern throws
        // ParseException.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = simpleDateFormat.parse(s);
        // The epoch milliseconds are returned as a decimal string.
        long ts = date.getTime();
        res = String.valueOf(ts);
        return res;
    }
}
