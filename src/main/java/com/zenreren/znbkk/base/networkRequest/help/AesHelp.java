/*
 * Produces the encrypted AppKey string from an app id and a time span. A null input or any failure
 * during encryption gives a null result instead of an exception.
 */
package com.zenreren.znbkk.base.networkRequest.help;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 上传文件时请求头 AppKey 的加密：以时间戳（补齐到 16 位）为密钥，AES 加密应用标识后 Base64 编码
 */
public class AesHelp {

    public String AppKeyEncrypt(String appId, String timeSpan) {
        if (appId == null || timeSpan == null) {
            return null;
        }
        try {
            StringBuilder key = new StringBuilder(timeSpan);
            // For example "12345" is padded to "1234500000000000", and a span longer than 16
            // characters is cut to its first 16 below.
            while (key.length() < 16) {
                key.append('0');
            }
            SecretKeySpec keySpec = new SecretKeySpec(
                    key.substring(0, 16).getBytes(StandardCharsets.UTF_8), "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, keySpec);
            byte[] encrypted = cipher.doFinal(appId.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encrypted, Base64.DEFAULT);
        } catch (Exception e) {
            return null;
        }
    }
}
