package com.zenreren.ai.test.base.lib;

/**
 * 数字格式：中文数字、带圈数字、英文数字
 */
public class NumberUtil {

    private static final String[] CH_DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

    private static final String[] EN_NUMBERS = {"Zero", "One", "Two", "Three", "Four", "Five", "Six", "Seven",
            "Eight", "Nine", "Ten", "Eleven", "Twelve", "Thirteen", "Fourteen", "Fifteen", "Sixteen",
            "Seventeen", "Eighteen", "Nineteen", "Twenty"};

    /**
     * 是否为数字（可带正负号、小数点）
     */
    public static boolean isNumeric(String text) {
        if (text == null || text.trim().isEmpty()) {
            return false;
        }
        return text.trim().matches("[-+]?\\d+(\\.\\d+)?");
    }

    /**
     * 阿拉伯数字转中文，如 1 → 一，12 → 十二，105 → 一百零五
     */
    public static String numberToCH(int number) {
        if (number < 0) {
            return "负" + numberToCH(-number);
        }
        if (number < 10) {
            return CH_DIGITS[number];
        }
        if (number < 20) {
            return "十" + (number % 10 == 0 ? "" : CH_DIGITS[number % 10]);
        }
        if (number < 100) {
            return CH_DIGITS[number / 10] + "十" + (number % 10 == 0 ? "" : CH_DIGITS[number % 10]);
        }
        if (number < 1000) {
            int rest = number % 100;
            String tail = rest == 0 ? "" : (rest < 10 ? "零" + CH_DIGITS[rest]
                    : (rest < 20 ? "一" + numberToCH(rest) : numberToCH(rest)));
            return CH_DIGITS[number / 100] + "百" + tail;
        }
        return String.valueOf(number);
    }

    /**
     * 带圈数字 ①–⑳，超出范围时为 (n)
     */
    public static String getOvalNumeric(int number) {
        if (number >= 1 && number <= 20) {
            return String.valueOf((char) ('\u2460' + number - 1));
        }
        return "(" + number + ")";
    }

    /**
     * 英文数字，如 1 → One；超出 20 时为阿拉伯数字
     */
    public static String formatEnglishNumeric(int number) {
        if (number >= 0 && number < EN_NUMBERS.length) {
            return EN_NUMBERS[number];
        }
        return String.valueOf(number);
    }
}
