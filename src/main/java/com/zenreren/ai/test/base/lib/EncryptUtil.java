package com.zenreren.ai.test.base.lib;

/**
 * 接口数据加解密（与基础平台 CodecHelper 同一算法：以 key 的 MD5 末字节异或，三位十进制编码后倒序）
 */
public class EncryptUtil {

    public static String EncryptCode(String key, String source) {
        if (source == null) {
            return null;
        }
        byte k = keyByte(key);
        byte[] bytes;
        try {
            bytes = source.getBytes("UTF-8");
        } catch (Exception e) {
            bytes = source.getBytes();
        }
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            int v = (b ^ k) & 0xFF;
            builder.append(String.format("%03d", v));
        }
        return builder.reverse().toString();
    }

    /**
     * 解密失败返回 null
     */
    public static String DecryptCode(String key, String source) {
        if (source == null) {
            return null;
        }
        try {
            byte k = keyByte(key);
            String data = new StringBuilder(source).reverse().toString();
            byte[] buf = new byte[data.length() / 3];
            for (int i = 0, j = 0; j < buf.length; i += 3, j++) {
                buf[j] = (byte) (Integer.parseInt(data.substring(i, i + 3)) ^ k);
            }
            return new String(buf, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * MD5 后倒序，用作接口的 access_token
     */
    public static String getReverseMD5(String text) {
        return new StringBuilder(MD5.string2Md5(text)).reverse().toString();
    }

    private static byte keyByte(String key) {
        String md5 = MD5.string2Md5(key == null ? "" : key);
        return (byte) md5.charAt(md5.length() - 1);
    }
}
