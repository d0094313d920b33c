/*
 * Encodes bytes as single-line standard Base64 through the Android codec; null input gives null.
 */
package com.zenreren.ai.test.examination.util.codec;

/**
 * Base64 编码（标准字母表、不换行）
 */
public class Base64 {

    public static String encodeBase64String(byte[] data) {
        if (data == null) {
            return null;
        }
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }
}
