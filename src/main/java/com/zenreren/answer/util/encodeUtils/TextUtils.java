/*
 * Reports whether a CharSequence is null or has length zero.
 */
package com.zenreren.answer.util.encodeUtils;

/**
 * 文本判断
 */
public class TextUtils {

    /**
     * null 或长度为 0
     */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }
}
