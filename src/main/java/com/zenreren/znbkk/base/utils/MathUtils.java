/*
 * Rounds decimal strings to a fixed scale by truncation or half-up through BigDecimal, and strips
 * trailing zeros from a decimal string.
 */
package com.zenreren.znbkk.base.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 数字取舍工具
 */
public class MathUtils {

    /**
     * 保留 scale 位小数，多余位舍去；非数字返回 null
     */
    public static String roundDown(String value, int scale) {
        try {
            // Example: "2.345" at scale 2 gives "2.34" here and "2.35" with half-up; toPlainString
            // avoids exponent notation, and a null value throws NullPointerException.
            return new BigDecimal(value).setScale(scale, RoundingMode.DOWN).toPlainString();
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * 保留 scale 位小数，四舍五入；非数字返回 null
     */
    public static String roundHalfUp(String value, int scale) {
        try {
            return new BigDecimal(value).setScale(scale, RoundingMode.HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * 去掉小数末尾多余的 0 和小数点，如 "12.50" 得到 "12.5"，"3.0" 得到 "3"
     */
    public static String subZeroAndDot(String s) {
        // The dot check matters: without it "100" would lose its zeros and become "1".
        if (TextUtils.isEmpty(s) || s.indexOf('.') < 0) {
            return s;
        }
        // Anchored at the end, the pattern removes every trailing zero: "12.500" becomes "12.5",
        // "3.0" becomes "3." and the next line drops the dot.
        s = s.replaceAll("0+?$", "");
        s = s.replaceAll("[.]$", "");
        return s;
    }
}
