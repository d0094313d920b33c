/*
 * Converts between text and Base64 with Android's Base64 and a named charset; null input, an
 * unknown charset or a failed conversion gives null.
 */
package com.zenreren.ai.test.base.lib;

import android.util.Base64;

/**
 * Base64 编解码（按指定字符集）
 */
public class Base64DecoderUtil {

    /**
     * 解码失败返回 null
     */
    public static String decode(String text, String charset) {
        if (text == null) {
            return null;
        }
        try {
            return new String(Base64.decode(text, Base64.DEFAULT), charset);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String encode(String text, String charset) {
        if (text == null) {
            return null;
        }
        try {
            // NO_WRAP leaves out line breaks, so the encoded text is a single line.
            return Base64.encodeToString(text.getBytes(charset), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
