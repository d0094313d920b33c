package com.zenreren.ai.test.base.lib;

import java.security.MessageDigest;

/**
 * MD5 摘要
 */
public class MD5 {

    /**
     * 32 位小写十六进制；text 为 null 时按 "" 计算
     */
    public static String string2Md5(String text) {
        try {
            byte[] bytes = MessageDigest.getInstance("MD5")
                    .digest((text == null ? "" : text).getBytes("UTF-8"));
            StringBuilder builder = new StringBuilder();
            for (byte b : bytes) {
                int v = b & 0xFF;
                if (v < 16) {
                    builder.append('0');
                }
                builder.append(Integer.toHexString(v));
            }
            return builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
