/*
 * Converts second counts, epoch milliseconds and date/time strings into one another, and compares
 * date/time strings. Every method is static and builds a fresh SimpleDateFormat on each call, so
 * no formatter state is shared between calls. Parsing methods catch the parse failure and fall
 * back to a fixed result instead of throwing: false, the current time, the input string, null or a
 * fixed text. Formatting uses the device's default time zone, and most formatters pin Locale.CHINA
 * while a few use the default locale. getTimeDayAgo builds on getDateMilliSecond and
 * getCurrentTimeMillisecond; the other methods stand alone.
 */
package zenreren.com.learningbaselib.utils;

import android.util.Log;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    /**
     * 秒数转换为 mm:ss
     *
     * @param time
     * @return
     */
    public static String getTimeMinAndSecond(int time) {
        String timeStr = "";
        int minute = 0;
        int second = 0;
        // Minutes are never folded into hours here, so 3725 seconds gives second 5 and minute 62,
        // which prints "62:05"; 7 seconds takes the short branch and prints "00:07".
        if (time < 60) {
            timeStr = "00:" + (time < 10 ? "0" : "") + time;
        } else {
            second = time % 60;
            minute = time / 60;
            timeStr = ((minute < 10) ? "0" : "") + minute + ":" + ((second < 10) ? "0" : "") + second;
        }
        return timeStr;
    }

    /**
     * 秒数转换为 HH:mm:ss，不足一小时为 mm:ss
     *
     * @param time
     * @return
     */
    public static String getTimeHourAndMinAndSecond(int time) {
        // Below 60 seconds only the seconds are padded, for example 9 gives "00:09"; below 3600
        // the result is mm:ss, for example 125 gives "02:05".
        if (time < 60) {
            return "00:" + (time < 10 ? "0" : "") + time;
        }
        int second = time % 60;
        int minute = time / 60;
        if (time < 3600) {
            return ((minute < 10) ? "0" : "") + minute + ":" + ((second < 10) ? "0" : "") + second;
        }
        // Hours come from the total minutes, and only then are minutes reduced modulo 60; 3725
        // gives hour 1, minute 62 % 60 = 2 and second 5, so "01:02:05".
        int hour = minute / 60;
        minute = minute % 60;
        return ((hour < 10) ? "0" : "") + hour + ":" + ((minute < 10) ? "0" : "") + minute + ":"
                + ((second < 10) ? "0" : "") + second;
    }

    /**
     * 比较两个时间相差是否小于半个小时
     *
     * @param dt1
     * @param dt2
     * @return
     */
    public static boolean compareTimeForHHmmInHalfHour(String dt1, String dt2) {
        // With only HH:mm in the pattern, both strings parse onto the same base day, so just hours
        // and minutes take part in the comparison.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.CHINA);
        Date date1 = null;
        try {
            date1 = sdf.parse(dt1);
            Date date2 = sdf.parse(dt2);
            // 1800000 ms is 30 minutes, and the difference is signed: "10:20" minus "10:00" is
            // 1200000 and gives true, "10:40" minus "10:00" is 2400000 and gives false, and
            // "09:00" against "10:00" is negative and gives true.
            return date1.getTime() - date2.getTime() < 1800000;
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }

    }

    /**
     * 比较时间大小 只到分钟
     *
     * @param dt1
     * @param dt2
     * @return
     */
    public static boolean compareTimeForHHmm(String dt1, String dt2) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.CHINA);
        Date date1 = null;
        try {
            date1 = sdf.parse(dt1);
            Date date2 = sdf.parse(dt2);
            // The comparison is strict, so equal times give false, as does unparsable input.
            return date1.getTime() < date2.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }

    }

    /**
     * 比较时间大小 只到秒
     *
     * @param dt1
     * @param dt2
     * @return
     */
    public static boolean compareTimeForHHmmss(String dt1, String dt2) {
        // Same strict earlier-than test as compareTimeForHHmm, but the pattern also requires
        // seconds, so "10:00" without ":ss" fails to parse and gives false.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);

        try {
            Date date1 = sdf.parse(dt1);
            Date date2 = sdf.parse(dt2);
            return date1.getTime() < date2.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }

    }


    /**
     * 计算两个时间的间隔，按天、小时或分钟返回
     *
     * @return
     */
    public static String getDays(String startTime, String endTime) {
        // Both strings need date plus hours and minutes; the result is the gap in the largest
        // whole unit that is above zero.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

        try {
            Date date1 = sdf.parse(startTime);
            Date date2 = sdf.parse(endTime);
            long betweenTime = date2.getTime() - date1.getTime();
            // Division truncates toward zero, so a 50-hour gap gives 2 days and a 90-minute gap
            // gives 0 days, then 1 hour. The same variable is reused for hours and then minutes.
            int day = (int) (betweenTime / 1000 / 60 / 60/24);
            if (day>0){
              return   day+"天";
            }else {
                day=(int) (betweenTime / 1000 / 60 / 60);
                if (day>0){
                    return   day+"小时";
                }else {
                    // Reached when the gap is under one hour, or when end is before start; a gap
                    // of -90 minutes fails both checks above and returns "-90分钟".
                    day=(int) (betweenTime / 1000 / 60);
                    return day+"分钟";
                }

            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Reached only when either string fails to parse.
        return "1天";
    }

    /**
     * 获取几天前的时间
     *
     * @param time
     * @return
     */
    public static String getTimeDayAgo(String time) {
        // The input must be yyyy-MM-dd HH:mm:ss. An unparsable string makes getDateMilliSecond
        // return the current time, so the gap is about zero and the result is "一天内".
        long curTime = getCurrentTimeMillisecond();
        long timeMil = getDateMilliSecond(time);
        long betweenTime = curTime - timeMil;
        // A time in the future, or less than a whole day back, also falls through to "一天内"; 36
        // hours back gives 1 day, so "1天前".
        if (betweenTime>0){
            int day = (int) (betweenTime / 1000 / 60 / 60/24);
            if (day>0){
                return day+"天前";
            }
        }
        return "一天内";
    }

    /**
     * 获取今天减去days的时间
     *
     * @param days
     * @return
     */
    public static String getTimeStringAgoToday(int days) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        // 24L makes the product a long, so large day counts such as 30 days (2592000000 ms, above
        // the int range) do not overflow. A negative days value gives a future date.
        return simpleDateFormat.format(new Date(System.currentTimeMillis() - days * 24L * 60 * 60 * 1000));
    }

    /**
     * 比较时间先后
     *
     * @param time1
     * @param time2
     * @return
     */
    public static boolean compareDate(String time1, String time2) {
        // Day precision only. Exception is caught, not just ParseException, so any failure while
        // parsing returns false.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        try {
            Date date1 = simpleDateFormat.parse(time1);
            Date date2 = simpleDateFormat.parse(time2);
            return date1.getTime() < date2.getTime();
        } catch (Exception e) {
            return false;
        }

    }

    /**
     * 获取格式为2.18
     *
     * @param dateTime
     * @return
     */
    public static String getMonthPointDay(long dateTime) {
        // Integer.parseInt drops leading zeros from both fields, so "02.08" becomes "2.8".
        String CurDay = new SimpleDateFormat("MM.dd", Locale.CHINA).format(new Date(dateTime));
        String newStr = CurDay;
        try {
            String[] split = newStr.split("\\.");
            return Integer.parseInt(split[0]) + "." + Integer.parseInt(split[1]);
        } catch (Exception e) {
            e.printStackTrace();
            // If splitting or parsing fails, only a leading zero of the month is stripped and the
            // rest is returned as formatted.
            if (newStr.startsWith("0")) {
                newStr = newStr.substring(1);
            }
        }
        return newStr;
    }

    /**
     * 获取yyyy-mm-dd格式的时间
     *
     * @return
     */
    public static String getTimeStringToDay() {
        // Formats the current moment; the two overloads below apply the same pattern to epoch
        // milliseconds and to a Date.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        return simpleDateFormat.format(new Date(System.currentTimeMillis()));
    }

    /**
     * 获取yyyy-mm-dd格式的时间
     *
     * @return
     */
    public static String getTimeStringToDay(long time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        return simpleDateFormat.format(new Date(time));
    }

    public static String getTimeStringToDay(Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        return simpleDateFormat.format(date);
    }

    /**
     * 获取yyyy-mm-dd HH:mm格式的时间
     *
     * @return
     */
    public static String getTimeString() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        return simpleDateFormat.format(new Date(System.currentTimeMillis()));
    }

    /**
     * 获取yyyy-mm-dd HH:mm:ss格式的时间
     *
     * @return
     */
    public static String getTimeStringAll() {
        // Second precision; getTimeMillStringAll below adds milliseconds to the same pattern.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        return simpleDateFormat.format(new Date(System.currentTimeMillis()));
    }
    /**
     * 获取yyyy-mm-dd HH:mm:ss.SSS格式的时间
     *
     * @return
     */
    public static String getTimeMillStringAll() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA);
        return simpleDateFormat.format(new Date(System.currentTimeMillis()));
    }

    /**
     * 获取当前时间HH:mm格式
     *
     * @return
     */
    public static String getTimeHourAndMin() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
        return simpleDateFormat.format(new Date(System.currentTimeMillis()));
    }

    /**
     * 比较时间大小
     *
     * @param dt1
     * @param dt2
     * @return
     */
    public static boolean compareTime(String dt1, String dt2) {
        // Strict earlier-than test at minute precision that includes the date; any parse failure
        // gives false.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

        try {
            Date date1 = sdf.parse(dt1);
            Date date2 = sdf.parse(dt2);
            return date1.getTime() < date2.getTime();
        } catch (Exception e) {
            return false;
        }

    }

    /**
     * 获取当前时间的毫秒数
     *
     * @return
     */
    public static long getCurrentTimeMillisecond() {
        return System.currentTimeMillis();
    }

    /**
     * 传入yyyy-MM-dd HH:mm:ss格式的时间，获取其毫秒数
     *
     * @param time
     * @return
     */
    public static long getDateMilliSecond(String time) {
        // Unparsable input returns the current time, not an error value, so callers cannot tell a
        // failed parse from "now".
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        try {
            Date date = simpleDateFormat.parse(time);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return getCurrentTimeMillisecond();
    }

    //    2018-12-02 T 22:59:30
    public static long getTDateMilliSecond(String time) {
        // The T is a quoted literal matched between the date and time parts; on a parse failure
        // the current time is returned, as in getDateMilliSecond.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd 'T' HH:mm:ss", Locale.CHINA);
        try {
            Date date = simpleDateFormat.parse(time);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return getCurrentTimeMillisecond();
    }

    /**
     * 将毫秒时间转换成 yyyy-MM-dd HH:mm:ss
     *
     * @param time
     * @return
     */
    public static String changeTime(long time) {
        // Same pattern as getTimeStringAllNoFuhao(long), but without a fixed locale.
        SimpleDateFormat sf = null;
        Date d = new Date(time);
        sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sf.format(d);
    }

    /**
     * @param time 当前播放时间
     * @return int ===>String
     */
    public static String timeConversion(int time) {
        String timeStr = null;
        int hour = 0;
        int minute = 0;
        int second = 0;

        // For an hour or more, hours come from division by 3600 and the remainder is split further
        // below.
        if (time >= 3600) {

            hour = time / 3600;
            if (time % 3600 != 0) {
                // second first takes the whole remainder, which is right when the remainder is
                // under 60; otherwise both fields are recomputed. 3630 gives hour 1, minute 0 and
                // second 30, and 3725 gives 1, 2 and 5.
                second = time % 3600;
                if (time % 3600 >= 60) {
                    minute = (time % 3600) / 60;
                    second = (time % 3600) % 60;
                    if (second == 0) {
                        second = 0;
                    }
                }
            } else {
                // An exact multiple of 3600 leaves minute and second at 0, so 3600 prints
                // "01时00分00秒".
                second = 0;
            }
        } else {
            minute = time / 60;
            second = time % 60;
            if (second == 0) {
                second = 0;
            }
        }

        // When minute and hour are both zero, only seconds are printed.
        if (minute == 0 && hour == 0) {
            // Seconds alone are not zero-padded: 5 gives "5秒", while 125 takes the next branch and
            // gives "02分05秒".
            timeStr = second + "秒";
        } else if (hour == 0) {
            if (minute < 10) {
                timeStr = "0" + minute + "分";
            } else {
                timeStr = minute + "分";
            }
            if (second < 10) {
                timeStr += "0" + second + "秒";
            } else {
                timeStr += second + "秒";
            }
        } else {
            if (hour < 10) {
                timeStr = "0" + hour + "时";
            } else {
                timeStr = hour + "时";
            }
            if (minute < 10) {
                timeStr += "0" + minute + "分";
            } else {
                timeStr += minute + "分";
            }
            if (second < 10) {
                timeStr += "0" + second + "秒";
            } else {
                timeStr += second + "秒";
            }
        }
        return timeStr;
    }


    /**
     * Same output as getTimeMinAndSecond, but for a long; minutes are not folded into hours.
     */
    public static String getTimeForhourMinSec(long mTime) {
        String timeStr = "";
        long minute = 0;
        long second = 0;
        if (mTime < 60) {
            timeStr = "00:" + (mTime < 10 ? "0" : "") + mTime;
        } else {
            second = mTime % 60;
            minute = mTime / 60;
            timeStr = ((minute < 10) ? "0" : "") + minute + ":" + ((second < 10) ? "0" : "") + second;
        }
        return timeStr;
    }


    /**
     * 获取中文日期
     * 传;毫秒
     * 得到 xxxx年x月x日
     */
    public static String zgetChineseTime(long time) {
        Date date = new Date(time);
        //给定的模式
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // Default-locale formatting; the parts are year, month and day, and parseInt removes
        // padding so "03" becomes 3.
        String currdatatime = format.format(date);
        String parts[] = currdatatime.split("-");
        // Logs at error level on every call.
        Log.e("timeUtils", "获取时间" + currdatatime);
        return parts[0] + "年" + Integer.parseInt(parts[1]) + "月" + Integer.parseInt(parts[2]) + "日";
    }


    /**
     * 获取中文日期
     * 传;毫秒
     * 得到 xx年x月x日
     */
    public static String getWordTrainTime(long time) {
        Date date = new Date(time);
        //给定的模式
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String currdatatime = format.format(date);
        String parts[] = currdatatime.split("-");
        Log.e("timeUtils", "获取时间" + currdatatime);
        // substring(2, 4) keeps the last two digits of the four-digit year.
        return parts[0].substring(2, 4) + "年" + Integer.parseInt(parts[1]) + "月" + Integer.parseInt(parts[2]) + "日";
    }





    /**
     * 计算n天后的日期。
     * 传入天数，今天传入0
     * 获取n天后的日期字符串
     *
     * @param n
     * @return
     */
    public static String getAfterDayDate(int n) {

        String tString = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        Calendar cd = Calendar.getInstance();
        cd.setTime(date);
        // Calendar.add rolls over month and year boundaries; a negative n gives a past date.
        cd.add(Calendar.DATE, n); //增加n天
        String retdata = sdf.format(cd.getTime());

        String parts[] = retdata.split("-");

        tString = parts[0] + "年" + Integer.parseInt(parts[1]) + "月" + Integer.parseInt(parts[2]) + "日";
        return tString;

    }


    /**
     * Takes minutes, not seconds: 135 gives hour 2 and minute 15, so "02:15", and 45 gives
     * "00:45". Hours are not wrapped at 24, so 1500 gives "25:00".
     */
    public static String getHourAndMinuteForMin(int min) {
        String timeStr = "";
        int hour = 0;
        int minute = 0;
        if (min < 60) {
            timeStr = "00:" + (min < 10 ? "0" : "") + min + "";
        } else {
            hour = min / 60;
            minute = min % 60;
            timeStr = ((hour < 10) ? "0" : "") + hour + ":" + ((minute < 10) ? "0" : "") + minute + "";
        }
        return timeStr;
    }

    /**
     * Compact digits only; the long overload below uses the separated yyyy-MM-dd HH:mm:ss pattern
     * despite the shared name.
     */
    public static String getTimeStringAllNoFuhao() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
        return simpleDateFormat.format(new Date(System.currentTimeMillis()));
    }

    public static String getTimeStringAllNoFuhao(long time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        return simpleDateFormat.format(new Date(time));
    }


    /**
     * 秒数转换为
     * x分x秒 或 x时x分
     *
     * @param second
     * @return
     */
    public static String getMinAnSecondForSecond(int second) {

        if (second < 60) {
            return second + "秒";
        }
        int min = 0;

        min = second / 60;
        int sec = second % 60;
        if (min < 60) {

            // Zero seconds are left out: 120 gives "2分" and 125 gives "2分5秒".
            return min + "分" + (sec != 0 ? sec + "秒" : "");
        }
        int hour = min / 60;

        // At an hour or more, seconds are always dropped: 3600 gives "1时", 3725 gives "1时2分" and
        // 3630 gives "1时0分".
        if (second % (3600) == 0) {
            return hour + "时";
        }
        return hour + "时" + (min % 60) + "分";
    }

    /**
     * Returns the epoch milliseconds of today's midnight in the default time zone; all fields
     * below the hour are zeroed too.
     */
    public static long getTimesmorning() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }


    public static String getMinSecond(int second) {

        if (second < 60) {
            // No padding: 5 gives "5s", 125 gives "2min5s", and 3725 gives "62min5s", since hours
            // are not split out.
            return second + "s";
        }
        int min = 0;
        min = second / 60;
        second = second % 60;
        return min + "min" + second + "s";
    }


    public static String getMonthPointDay(String time) {
        try {
            // Expects the first three fields to be yyyy, MM and dd. A time after the day, fewer
            // than three parts, or null throws inside the try, and the input is returned
            // unchanged.
            String[] split = time.split("-");
            return Integer.parseInt(split[1]) + "." + Integer.parseInt(split[2]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    public static String getMinAndSecond(int time) {
        String timeStr = "";
        int min = 0;
        int sec = 0;

        min = time / 60;
        sec = time % 60;

        // Both branches of the conditional yield sec, so seconds are not padded: 125 gives
        // "2'5''".
        timeStr = min + "'" + (sec < 10 ? sec : sec) + "''";
        return timeStr;
    }


    public static String dateToString(String date) {
        if (date == null) {
            // A null input returns an empty string rather than null.
            return "";
        }
        // The input must carry a full date and time to second precision; on success only the
        // yyyy-MM-dd part is returned.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date parsedDate = null;
        try {
            parsedDate = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String formatted = null;
        try {
            // If parsing failed, parsedDate is still null and format throws; the catch then returns
            // the input string unchanged.
            formatted = dayFormat.format(parsedDate);
        } catch (Exception e) {
            e.printStackTrace();
            formatted = date;
        }
        return formatted;
    }

    public static Date parseDate(String date, String pattern) {
        // Uses the default locale; callers must check for null, which signals a parse failure.
        DateFormat df = new SimpleDateFormat(pattern);
        try {
            return df.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String formatDate(Date date, String pattern) {
        // Nothing is caught here, so an invalid pattern makes the SimpleDateFormat constructor
        // throw IllegalArgumentException.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(date);
    }

}
