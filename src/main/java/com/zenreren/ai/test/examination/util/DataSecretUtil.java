/*
 * Handles the session-key exchange and payload encryption of the exam channel. generateDesSecret
 * makes a random 8-character key, formatDesSecret pairs it with itself, and rsaPublicEncrypt
 * encrypts that text with an RSA key built from a Base64 modulus and exponent. desEncrypt and
 * desDecrypt then use the UTF-8 bytes of the key's first 8 characters as both the DES key and the
 * CBC IV, and carry data as Base64. Exceptions are caught and printed: the RSA and decrypt methods
 * return null, while desEncrypt returns an empty string.
 */
package com.zenreren.ai.test.examination.util;

import android.util.Base64;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 考试通道的数据加密：连接时生成 DES 密钥，用服务端的 RSA 公钥（XML 中的 Modulus、Exponent，Base64）
 * 加密后交给服务端；之后的试卷、作答等数据以 DES（CBC，向量同密钥）加密，Base64 传输
 */
public class DataSecretUtil {

    /**
     * 62 ASCII letters and digits, so each key character is one UTF-8 byte and 8 characters give
     * the 8 bytes DES needs.
     */
    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    /**
     * A DES key is 8 bytes; this is also the shortest secret that desEncrypt and desDecrypt
     * accept.
     */
    private static final int DES_KEY_LENGTH = 8;

    /**
     * 随机 8 位 DES 密钥
     */
    public static String generateDesSecret() {
        SecureRandom random = new SecureRandom();
        StringBuilder builder = new StringBuilder(DES_KEY_LENGTH);
        for (int i = 0; i < DES_KEY_LENGTH; i++) {
            // nextInt(62) picks each character independently and uniformly.
            builder.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return builder.toString();
    }

    /**
     * 交给服务端的密钥格式：密钥与向量相同，以 "," 连接
     */
    public static String formatDesSecret(String desSecret) {
        return desSecret + "," + desSecret;
    }

    /**
     * RSA 公钥加密（PKCS#1），结果为 Base64；失败为 null
     */
    public static String rsaPublicEncrypt(String modulus, String exponent, String text) {
        if (modulus == null || exponent == null || text == null) {
            return null;
        }
        try {
            // Signum 1 reads the decoded bytes as an unsigned big-endian number, so a leading byte
            // above 0x7F does not make the modulus negative.
            BigInteger m = new BigInteger(1, Base64.decode(modulus, Base64.DEFAULT));
            BigInteger e = new BigInteger(1, Base64.decode(exponent, Base64.DEFAULT));
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(m, e));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // NO_WRAP keeps the Base64 on one line, without the line breaks DEFAULT inserts.
            return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * DES 加密，结果为 Base64；没有密钥时为 ""
     */
    public static String desEncrypt(String text, String desSecret) {
        // Secrets shorter than 8 characters are rejected rather than padded; longer ones are cut
        // to 8 in des.
        if (text == null || desSecret == null || desSecret.length() < DES_KEY_LENGTH) {
            return "";
        }
        try {
            Cipher cipher = des(Cipher.ENCRYPT_MODE, desSecret);
            return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * DES 解密；失败为 null
     */
    public static String desDecrypt(String text, String desSecret) {
        if (text == null || desSecret == null || desSecret.length() < DES_KEY_LENGTH) {
            return null;
        }
        try {
            Cipher cipher = des(Cipher.DECRYPT_MODE, desSecret);
            // Text is decoded as UTF-8 to mirror desEncrypt; any exception, such as bad Base64 or
            // a padding error, gives null.
            return new String(cipher.doFinal(Base64.decode(text, Base64.DEFAULT)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static Cipher des(int mode, String desSecret) throws Exception {
        // Only the first 8 characters count, and the same bytes serve as key and IV, so both sides
        // must derive them the same way.
        byte[] keyBytes = desSecret.substring(0, DES_KEY_LENGTH).getBytes(StandardCharsets.UTF_8);
        SecretKeyFactory factory = SecretKeyFactory.getInstance("DES");
        // PKCS5 padding always adds 1–8 bytes, so the ciphertext is the next multiple of 8 above
        // the input length, e.g. 13 bytes become 16 and 16 become 24.
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(mode, factory.generateSecret(new DESKeySpec(keyBytes)), new IvParameterSpec(keyBytes));
        return cipher;
    }
}
