/*
 * Turns an operation ID into Base64 text by AES-encrypting it with a key derived from the app ID.
 */
package com.zenreren.imageIdentification;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 文件服务的签名：以应用 ID 派生的 AES 密钥加密操作 ID，结果为 Base64 文本
 */
public class EncryptionAesHelp {

    public String AppKeyEncrypt(String appId, String operateID) {
        try {
            // An MD5 digest is 16 bytes long, which makes this an AES-128 key.
            byte[] key = MessageDigest.getInstance("MD5").digest(appId.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
            byte[] encrypted = cipher.doFinal(operateID.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encrypted, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a null argument, returns an empty string instead of throwing.
            return "";
        }
    }
}
