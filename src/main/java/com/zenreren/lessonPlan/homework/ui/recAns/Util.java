/*
 * Static helpers with no shared state: they parse and format dates with SimpleDateFormat, style
 * question text as Android spans, save and load a whole text file, turn second counts into clock
 * or Chinese-unit strings, write Roman numerals, and trim a double to at most two decimals. Each
 * method builds its own formatter or stream, so no call order matters. Failures come back as plain
 * values rather than exceptions: parseDate and readFile give null, writeFile gives false, and
 * getDateMilliSecond gives the current time.
 */
package com.zenreren.lessonPlan.homework.ui.recAns;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Util {
    // 将日期字符串转为日期对象
    public static Date parseDate(String strDate, String pattern) {
        Date date = null;
        // The formatter uses the device's default locale. A string that does not match pattern is
        // logged, and the method returns null, so callers must check before using the date.
        DateFormat format = new SimpleDateFormat(pattern);
        try {
            date = format.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    // 将选择题文本进行风格转化
    public static SpannableString parse(String text, int color, int textSize) {
        // Each of the three spans covers the whole text with EXCLUSIVE_EXCLUSIVE, so characters
        // inserted later at either end stay unstyled. The true flag in AbsoluteSizeSpan makes
        // textSize count as dp rather than pixels.
        SpannableString spStr = new SpannableString(text);
        // 添加下划线
        spStr.setSpan(new UnderlineSpan(), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 添加文字颜色
        spStr.setSpan(new ForegroundColorSpan(color), 0, text.length(),  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 设置文字大小,单位dip
        spStr.setSpan(new AbsoluteSizeSpan(textSize, true), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spStr;
    }

    // 将选择题文本进行风格转化
    public static SpannableStringBuilder parse(String right, String wrong, int rightColor, int wrongColor, int rightTextSize, int wrongTextSize) {

        SpannableStringBuilder spSB = new SpannableStringBuilder();

        SpannableString spR = new SpannableString(right);
        // 添加文字颜色
        spR.setSpan(new ForegroundColorSpan(rightColor), 0, right.length(),  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 设置文字大小,单位dip
        spR.setSpan(new AbsoluteSizeSpan(rightTextSize, true), 0, right.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString spW = new SpannableString(wrong);
        spW.setSpan(new ForegroundColorSpan(wrongColor), 0, spW.length(),  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spW.setSpan(new AbsoluteSizeSpan(wrongTextSize, true), 0, wrong.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Appending each SpannableString carries its spans into the builder. The right part keeps
        // rightColor and rightTextSize, and the wrong part follows it with its own. Neither part
        // is underlined.
        spSB.append(spR).append(spW);
        return spSB;
    }


    // 接收一个日期对象返回对应格式的日期字符串
    public static String formatDate(Date date, String pattern) {
        DateFormat df = new SimpleDateFormat(pattern);
        return df.format(date);
    }

    /**
     * Replaces any existing content with text in the platform default charset, and closes the
     * writer in finally even when write throws. Returns true only if both the write and the close
     * succeed, and false on any IOException.
     */
    public static boolean writeFile(File file, String text) {
        try {
            Log.e("正在将答案保存到文件", "aaaaa");
            FileWriter writer = new FileWriter(file);
            try {
                writer.write(text);
            } finally {
                writer.close();
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    // 从文件中读出文本内容
    public static String readFile(File file) {
        StringBuilder builder = new StringBuilder();
        // 包装字符输入流
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
            String temp = null;      // 定义一个String类型变量用于接收每行的数据
            while ((temp = reader.readLine()) != null) {
                // Lines are joined with no separator, so a file holding "ab" and "cd" on two lines
                // reads back as "abcd". An empty file gives an empty string.
                builder.append(temp);
            }
            return builder.toString().trim();     // 去掉头尾的空格符

        } catch (IOException e) {
            e.printStackTrace();
            Log.e("读取文件时出错！", e.toString());

        } finally {
            // 关闭字符输入流
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    // 将秒数格式化为时间字符串
    public static String second2format(int duration) {
        // Worked case: 3725 gives hour 1, minute 2 and second 5, so "01:02:05". 125 gives hour 0,
        // which drops the hour field and returns "02:05". Hours are not capped, so 90000 gives
        // "25:00:00".
        int hour = duration / 3600;   // 求取整除的答案
        int minute = duration % 3600 / 60;
        int second = duration - hour * 60 * 60 - (minute * 60); // 减去分钟数之后剩下的秒数
        String strHour = hour < 10 ? "0" + hour : String.valueOf(hour);   // 格式化为两位数字的格式
        String strMinute = minute < 10? "0" + minute : String.valueOf(minute);
        String strSecond = second < 10? "0" + second : String.valueOf(second);

        if (hour == 0)
            return strMinute + ":" + strSecond;
        return strHour + ":" + strMinute + ":" + strSecond;
    }


    // 将整数转化成罗马数字
    public static String intToRoman(int num) {

        String ones[] = {"", "I", "II", "III", "IV", "V", "VI", "VII", "VIII", "IX"}; // 个位数的字符串
        String tens[] = {"", "X", "XX", "XXX", "XL", "L", "LX", "LXX", "LXXX", "XC"}; // 十位数的字符串
        String hundreds[] = {"", "C", "CC", "CCC", "CD", "D", "DC", "DCC", "DCCC", "CM"};// 百位数的字符串
        String thousand[] = {"", "M", "MM", "MMM" };  // 千位的字符串

        // Each decimal digit indexes its own table, so 1994 gives "M"+"CM"+"XC"+"IV" = "MCMXCIV".
        // num must lie in 0..3999 because thousand has only four entries, and 0 returns an empty
        // string.
        return thousand[num / 1000] + hundreds[(num % 1000) / 100] + tens[(num % 100) / 10] + ones[num % 10];
    }


    public static long getDateMilliSecond(String strDate){

        // The fixed pattern is parsed in the device time zone. If parsing fails, the method falls
        // back to the current time instead of signalling an error, so a bad string reads as now.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        try {
            Date date = format.parse(strDate);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return getCurrentTimeMillisecond();
    }


    public static long getCurrentTimeMillisecond(){
        return System.currentTimeMillis();
    }

    /**
     * Converts seconds to text with Chinese unit characters: 45 gives "45秒" (unpadded), 125 gives
     * "02分05秒", 3725 gives "01时02分05秒". Values from 3600 up take the hours branch.
     */
    public static String timeConversion(int time){
        int hours = 0;
        int minutes = 0;
        int seconds = 0;
        if (time >= 3600){
            hours = time /3600;
            int remanent = time % 3600;
            // An exact number of hours, such as 7200, gives "02时00分00秒".
            if (remanent == 0){
                minutes = seconds = 0;
            }else {
                // A remainder under 60 leaves minutes at 0, so 3605 becomes "01时00分05秒".
                seconds = remanent;
                if (remanent >= 60){
                    minutes = remanent / 60;
                    remanent = remanent % 60;
                    seconds = remanent;
                }
            }
        } else {
            minutes = time /60;
            seconds = time % 60;
        }
        if (minutes == 0 && hours == 0){
            return seconds+"秒";
        }else {
            if (hours == 0){
                String strMinutes = (minutes < 10) ? "0"+minutes : ""+minutes;
                String strSeconds = (seconds < 10) ? "0"+seconds : ""+seconds;
                return  strMinutes + "分" + strSeconds + "秒";
            }
        }
        String strHours = (hours<10) ? ("0"+hours) : (hours+"");
        String strMinutes = (minutes<10) ? ("0"+minutes) : (minutes+"");
        String strSeconds = (seconds<10) ? ("0"+seconds) : (seconds+"");
        return  strHours + "时" + strMinutes + "分" + strSeconds + "秒";
    }

    public static String format2point(double d){
        // Rounds to two places in the default locale. The trimming below runs only when the text
        // contains a '.', so text written with a decimal comma comes back untrimmed.
        String result = String.format("%.2f",d);
        int point = result.indexOf(".");
        // The first replaceAll strips every trailing zero and the second a dangling point: 10.00
        // becomes "10." and then "10", 2.50 becomes "2.5", and 3.14159 becomes "3.14". Zeros left
        // of the point stay, because the point always follows them.
        if (point > 0){
            // 正则表达式，去掉多余的0，比如 10.0000，提取为10.
            result = result.replaceAll("0+?$","");
            // 如果最后一位是. 则去掉
            result = result.replaceAll("[.]$","");
        }
        return result;
    }

}
