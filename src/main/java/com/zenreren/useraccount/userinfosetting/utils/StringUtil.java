/*
 * Validates personal-info input with regular expressions and length checks, and cuts substrings
 * without throwing on bad bounds. Every boolean check returns false for null. The Sina and Renren
 * checks accept exactly what checkEmail or checkTelephone accepts.
 */
package com.zenreren.useraccount.userinfosetting.utils;

import android.text.TextUtils;

/**
 * 个人信息输入的校验
 */
public class StringUtil extends com.zenreren.cpbase.authentication.utils.StringUtil {

    /**
     * 昵称：1 到 10 个字符，不含空白和特殊符号
     *
     * @return 0 合法，1 不合法
     */
    public static int checkShortName(String str) {
        // Only CJK ideographs U+4E00–U+9FA5, ASCII letters, digits and underscore pass. "昵称_1"
        // returns 0, and "a b" returns 1 because of the space.
        if (TextUtils.isEmpty(str) || str.length() > 10 || !str.matches("[\\u4e00-\\u9fa5A-Za-z0-9_]+")) {
            return 1;
        }
        return 0;
    }

    public static boolean checkTelephone(String str) {
        // Accepts 11 digits starting with 1, or a landline: a 3–4 digit code starting with 0, an
        // optional hyphen, then 7–8 digits, e.g. 010-12345678.
        return str != null && str.matches("1\\d{10}|0\\d{2,3}-?\\d{7,8}");
    }

    public static boolean checkEmail(String str) {
        return str != null && str.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    }

    public static boolean checkQQ(String str) {
        // 5 to 12 digits with no leading zero.
        return str != null && str.matches("[1-9]\\d{4,11}");
    }

    public static boolean checkWeiXin(String str) {
        return str != null && str.matches("[A-Za-z][A-Za-z0-9_-]{5,19}|1\\d{10}");
    }

    public static boolean checkSina(String str) {
        return str != null && (checkEmail(str) || checkTelephone(str));
    }

    public static boolean checkRenren(String str) {
        return str != null && (checkEmail(str) || checkTelephone(str));
    }

    /**
     * 密保问题：2 到 30 个字符，不含 "|"
     */
    public static boolean checkSecQue(String str) {
        return str != null && str.length() >= 2 && str.length() <= 30 && !str.contains("|");
    }

    /**
     * 越界时返回尽量多的内容，不抛异常
     */
    public static String safeSubString(String str, int start, int end) {
        if (str == null) {
            return "";
        }
        // A negative or too-large end is clamped to the length, so ("abcdef", 2, 99) gives "cdef".
        // A start past end gives "".
        if (end < 0 || end > str.length()) {
            end = str.length();
        }
        if (start < 0) {
            start = 0;
        }
        if (start > end) {
            return "";
        }
        return str.substring(start, end);
    }
}
