package com.zenreren.cpbase.authentication.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 平台协议使用的摘要与加解密
 * <p>
 * MD5：UTF-8 字节的 MD5，32 位小写十六进制；
 * reverseMD5：MD5 串倒序，用作接口的 access_token、secCode 等校验码；
 * MD5For999：密码摘要，MD5 连续做 999 次；
 * EncryptCode / DecryptCode：以 key 派生的 MD5 密钥流与明文 UTF-8 字节异或，密文为大写十六进制。
 * 只用 JDK，平台端按同样的算法校验。
 */
public class EncryptUtil {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /**
     * 字符串的 MD5，32 位小写
     */
    public static String MD5(String str) {
        if (str == null) {
            str = "";
        }
        return toHex(md5Bytes(str.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * MD5 之后倒序
     */
    public static String reverseMD5(String str) {
        return new StringBuilder(MD5(str)).reverse().toString();
    }

    /**
     * 同 reverseMD5
     */
    public static String getReverseMD5(String str) {
        return reverseMD5(str);
    }

    /**
     * 密码摘要：MD5 连续做 999 次
     */
    public static String MD5For999(String str) {
        String result = str == null ? "" : str;
        for (int i = 0; i < 999; i++) {
            result = MD5(result);
        }
        return result;
    }

    /**
     * 加密
     *
     * @param key  密钥，可为空串
     * @param text 明文
     * @return 大写十六进制密文
     */
    public static String EncryptCode(String key, String text) {
        if (text == null) {
            return "";
        }
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        xor(key, data);
        return toHex(data).toUpperCase();
    }

    /**
     * 解密，密文不是十六进制串时原样返回
     *
     * @param key  密钥，可为空串
     * @param code 十六进制密文
     * @return 明文
     */
    public static String DecryptCode(String key, String code) {
        if (code == null || code.length() == 0 || code.length() % 2 != 0) {
            return code;
        }
        byte[] data = new byte[code.length() / 2];
        for (int i = 0; i < data.length; i++) {
            int hi = Character.digit(code.charAt(2 * i), 16);
            int lo = Character.digit(code.charAt(2 * i + 1), 16);
            if (hi < 0 || lo < 0) {
                return code;
            }
            data[i] = (byte) ((hi << 4) | lo);
        }
        xor(key, data);
        return new String(data, StandardCharsets.UTF_8);
    }

    /**
     * 学校列表中主服务器地址的解密
     */
    public static String LgMgr_ParamDecrypt(String param) {
        return DecryptCode("LgMgr", param);
    }

    private static void xor(String key, byte[] data) {
        byte[] seed = (key == null ? "" : key).getBytes(StandardCharsets.UTF_8);
        byte[] block = null;
        for (int i = 0; i < data.length; i++) {
            if (i % 16 == 0) {
                byte[] input = new byte[seed.length + 4];
                System.arraycopy(seed, 0, input, 0, seed.length);
                int n = i / 16;
                input[seed.length] = (byte) (n >>> 24);
                input[seed.length + 1] = (byte) (n >>> 16);
                input[seed.length + 2] = (byte) (n >>> 8);
                input[seed.length + 3] = (byte) n;
                block = md5Bytes(input);
            }
            data[i] = (byte) (data[i] ^ block[i % 16]);
        }
    }

    private static byte[] md5Bytes(byte[] input) {
        try {
            return MessageDigest.getInstance("MD5").digest(input);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            out[2 * i] = HEX[(bytes[i] >> 4) & 0x0f];
            out[2 * i + 1] = HEX[bytes[i] & 0x0f];
        }
        return new String(out);
    }
}
