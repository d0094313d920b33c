/*
 * Subtracts and divides doubles via BigDecimal values built from their decimal strings, so 0.3
 * minus 0.1 yields 0.2 instead of 0.19999999999999998.
 */
package com.zenreren.znbkk.base.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 精确的小数加减乘除
 */
public class DoubleUtil {

    public static double sub(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).subtract(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    /**
     * v1 除以 v2，保留 10 位小数；v2 为 0 时为 0
     */
    public static double div(double v1, double v2) {
        // A zero divisor returns 0 instead of letting BigDecimal.divide throw ArithmeticException.
        if (v2 == 0) {
            return 0;
        }
        return new BigDecimal(Double.toString(v1))
                .divide(new BigDecimal(Double.toString(v2)), 10, RoundingMode.HALF_UP).doubleValue();
    }
}
