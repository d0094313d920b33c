/*
 * Rounds scores and score rates half-up with BigDecimal and then formats them with DecimalFormat
 * so that trailing zeros are dropped. The float overload converts through the float's shortest
 * decimal text, so the rounding starts from the digits the float prints.
 */
package com.zenreren.answer.util.paperUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 分数、得分率等小数的显示格式
 */
public class DecimalFormatUtils {

    /**
     * Keeps two places. For example, 2.345 becomes 2.35 and is shown as "2.35", and 3.10 is shown
     * as "3.1".
     */
    public static String RoundToTheNearestDecimalPlace(double d){
        BigDecimal b = BigDecimal.valueOf(d);
        double rd = b.setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue(); //保留小数的位数
        DecimalFormat df=new DecimalFormat("#.##");
        return df.format(rd);
    }

    /**
     * 四舍五入保留一位小数，末尾的 0 不显示：2.50 显示 "2.5"，3.04 显示 "3"
     */
    public static String RoundToTheNearestDecimalPlace1(double d){
        BigDecimal b = BigDecimal.valueOf(d);
        double rd = b.setScale(1,BigDecimal.ROUND_HALF_UP).doubleValue();
        DecimalFormat df=new DecimalFormat("#.#");
        return df.format(rd);
    }

    /**
     * Kotlin 调用方传 Float 时使用，与 double 版本结果相同
     */
    public static String RoundToTheNearestDecimalPlace1(float d){
        // Float.toString gives the shortest decimal for the float, so 0.25f becomes the double
        // 0.25.
        return RoundToTheNearestDecimalPlace1(Double.parseDouble(Float.toString(d)));
    }

}
