/*
 * Divides doubles through BigDecimal values built from each number's decimal string, rounding the
 * quotient half-up at a chosen scale, and turns a ratio into a whole-number percentage string.
 */
package com.zenreren.znbkk.base.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 精确的除法运算
 */
public class ArithUtils {

    private static final int DEF_DIV_SCALE = 10;

    /**
     * v1 除以 v2，保留 10 位小数
     */
    public static double div(double v1, double v2) {
        return div(v1, v2, DEF_DIV_SCALE);
    }

    public static double div(double v1, double v2, int scale) {
        // Double.toString gives the shortest decimal form, so 0.1 is taken as exactly 0.1 rather
        // than its binary expansion; a zero v2 makes divide throw ArithmeticException.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.divide(b2, scale, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * v1 占 v2 的百分数（不带 %），如 "25"；v2 为 0 时为 "0"
     */
    public static String divPercentage(int v1, float v2) {
        if (v2 == 0f) {
            return "0";
        }
        // Example: 1 of 3 gives 0.3333 at scale 4, times 100 is about 33.33, rounded to "33".
        return new BigDecimal(div(v1, v2, 4) * 100).setScale(0, RoundingMode.HALF_UP).toPlainString();
    }
}
