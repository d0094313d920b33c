package com.zenreren.ai.test.base.lib;

/**
 * 接口数据加解密（与基础平台同一算法，即 cpbase 的 EncryptUtil）
 */
public class EncryptUtil {

    public static String EncryptCode(String key, String source) {
        if (source == null) {
            return null;
        }
        return com.zenreren.cpbase.authentication.utils.EncryptUtil.EncryptCode(key, source);
    }

    public static String DecryptCode(String key, String source) {
        if (source == null) {
            return null;
        }
        return com.zenreren.cpbase.authentication.utils.EncryptUtil.DecryptCode(key, source);
    }

    /**
     * MD5 后倒序，用作接口的 access_token
     */
    public static String getReverseMD5(String text) {
        return new StringBuilder(MD5.string2Md5(text)).reverse().toString();
    }
}
