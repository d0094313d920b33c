package com.zenreren.ai.test.base.lib;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 通用工具
 */
public class Util {

    /**
     * 保留一位小数，去掉末尾的 0
     */
    public static String format1point(double value) {
        return format(value, 1);
    }

    /**
     * 保留两位小数，去掉末尾的 0
     */
    public static String format2point(double value) {
        return format(value, 2);
    }

    private static String format(double value, int scale) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return "0";
        }
        BigDecimal decimal = BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).stripTrailingZeros();
        return decimal.toPlainString();
    }

    public static String formatDate(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * 解析失败返回 null
     */
    public static Date parseDate(String date, String pattern) {
        if (date == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getAppName(Context context) {
        PackageManager pm = context.getPackageManager();
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence label = pm.getApplicationLabel(info);
        return label == null ? "" : label.toString();
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * 是否为平板（大屏）
     */
    public static boolean isPad(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * 反射调用 target 上的方法（target 为 cls 的实例）
     */
    public static Object launch(Object target, Class<?> cls, String methodName, Class<?>[] parameterTypes, Object[] args) {
        try {
            Method method = cls.getMethod(methodName, parameterTypes == null ? new Class<?>[0] : parameterTypes);
            return method.invoke(target, args == null ? new Object[0] : args);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 读取文件全部文本，失败返回 null
     */
    public static String getContent(String path) {
        try (InputStream in = new FileInputStream(path)) {
            return readText(in);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getContentFromAssets(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            return readText(in);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String readText(InputStream in) throws java.io.IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        StringBuilder builder = new StringBuilder();
        char[] buf = new char[4096];
        int len;
        while ((len = reader.read(buf)) != -1) {
            builder.append(buf, 0, len);
        }
        return builder.toString();
    }

    /**
     * 写入文本（覆盖），成功返回 true
     */
    public static boolean save(File file, String content) {
        if (file == null || content == null) {
            return false;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes("UTF-8"));
            out.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean copyFile(File source, File target) {
        if (source == null || !source.exists() || target == null) {
            return false;
        }
        try (InputStream in = new FileInputStream(source)) {
            return copy(in, target);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * source 可以是文件路径或 content:// 地址
     */
    public static boolean copyFile(Context context, String source, String target) {
        if (source == null || target == null) {
            return false;
        }
        try (InputStream in = source.startsWith("content://")
                ? context.getContentResolver().openInputStream(Uri.parse(source))
                : new FileInputStream(source)) {
            return in != null && copy(in, new File(target));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private static boolean copy(InputStream in, File target) throws java.io.IOException {
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(target)) {
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            out.flush();
        }
        return true;
    }
}
