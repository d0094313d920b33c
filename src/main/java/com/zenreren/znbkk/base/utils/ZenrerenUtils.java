/*
 * Assorted helpers: a short toast, substring counting, string splitting, recursive deletion of a
 * path, a tablet check from the screen size class, conversion between "yyyy-MM-dd HH:mm:ss" text
 * and millisecond timestamps, and rounding a double through BigDecimal.
 */
package com.zenreren.znbkk.base.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.widget.Toast;

import java.io.File;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * 常用工具：字符串拆分、文件删除、日期与数值处理
 */
public class ZenrerenUtils {

    public static void showShort(Context context, CharSequence message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 子串在字符串中出现的次数
     */
    public static int getStringFrequency(String str, String sub) {
        if (str == null || sub == null || sub.isEmpty()) {
            return 0;
        }
        int count = 0;
        int index = 0;
        // The search resumes after each match, so matches never overlap: "aaaa" holds "aa" twice,
        // not three times.
        while ((index = str.indexOf(sub, index)) != -1) {
            count++;
            index += sub.length();
        }
        return count;
    }

    /**
     * 按分隔符拆分字符串；type 为 1 时分隔符按原文处理
     */
    public static String[] returnArray(String str, String separator, int type) {
        if (str == null) {
            return new String[0];
        }
        // Type 1 quotes the separator, so "." splits on dots; any other type treats it as a regex,
        // where "." matches every character.
        String regex = type == 1 ? Pattern.quote(separator) : separator;
        // Limit -1 keeps trailing empty strings: "a,b," gives "a", "b" and "".
        return str.split(regex, -1);
    }

    /**
     * 删除目录及其中的文件
     */
    public static boolean deleteDir(String path) {
        return deleteFile(new File(path));
    }

    private static boolean deleteFile(File file) {
        if (!file.exists()) {
            // A missing path returns false.
            return false;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        // Reports only whether this path itself was removed.
        return file.delete();
    }

    public static boolean isPad(Context context) {
        // The mask isolates the size class from screenLayout; large and extra-large both count as
        // tablets.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * 时间（yyyy-MM-dd HH:mm:ss）转毫秒时间戳
     */
    public static String dateToStamp(String s) {
        try {
            // Parsed in the device's default locale and time zone; text that does not parse yields
            // "0".
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(s);
            return String.valueOf(date.getTime());
        } catch (ParseException e) {
            return "0";
        }
    }

    /**
     * 毫秒时间戳转时间（yyyy-MM-dd HH:mm:ss）
     */
    public static String stampToDate(long s) {
        return stampToDate(String.valueOf(s));
    }

    public static String stampToDate(String s) {
        // A non-numeric string throws NumberFormatException here, unlike DateUtil.stampToDate,
        // which returns the input.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Long.parseLong(s)));
    }

    /**
     * 保留 scale 位小数，roundingMode 为 BigDecimal 的舍入方式（4 为四舍五入）
     */
    public static double round(double value, int scale, int roundingMode) {
        // roundingMode is BigDecimal's int constant; 4 is ROUND_HALF_UP, so 2.345 at scale 2 gives
        // 2.35, exact because Double.toString keeps "2.345".
        return new BigDecimal(Double.toString(value)).setScale(scale, roundingMode).doubleValue();
    }
}
