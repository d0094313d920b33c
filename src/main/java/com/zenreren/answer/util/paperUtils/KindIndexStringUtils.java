/*
 * Turns a zero-based section index into a Chinese numeral label, and from 100 on into digits.
 */
package com.zenreren.answer.util.paperUtils;

/**
 * 大题序号：0 -> "一"，1 -> "二"，……，10 -> "十一"
 */
public class KindIndexStringUtils {

    private static final String[] NUMS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    public static String getOrderIndex(int typeIndex) {
        int n = typeIndex + 1;
        if (n <= 10) return NUMS[n];
        if (n < 20) return "十" + NUMS[n % 10];
        // Example: n 11 gives "十一", 20 gives "二十" and 35 gives "三十五". typeIndex must be -1 or
        // more; -1 gives "零".
        if (n < 100) return NUMS[n / 10] + "十" + (n % 10 == 0 ? "" : NUMS[n % 10]);
        return String.valueOf(n);
    }
}
