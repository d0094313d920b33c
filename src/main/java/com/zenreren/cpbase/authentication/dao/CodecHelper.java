/*
 * Provides MD5 hex digests, a reversible text encoding keyed by the MD5 of a code, and a guess of
 * a file's charset from its first two bytes. encryptCode and decryptCode are inverses because both
 * derive the same one-byte key from md5(code). encryptCode XORs each UTF-8 byte with that key,
 * writes it as three decimal digits and reverses the whole string. decryptCode reverses the string
 * back, reads three digits at a time and XORs again. All methods are static and keep no state.
 */
package com.zenreren.cpbase.authentication.dao;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CodecHelper
{
    /* 32位MD5摘要，左侧补零 */
    public static String md5(String plainText)
    {
        byte[] secretBytes = null;
        try
        {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, so for non-ASCII text this digest can
            // differ from getMd5 and getMd5Hash, which hash UTF-8 bytes.
            md.update(plainText.getBytes());
            secretBytes = md.digest();
        }
        catch (NoSuchAlgorithmException e)
        {
            throw new RuntimeException("没有md5这个算法！");
        }
        // Signum 1 makes the digest a non-negative number. toString(16) drops leading zeros, so a
        // digest whose first byte is 0x0a gives only 31 characters, and the loop pads it back to
        // 32.
        String md5code = new BigInteger(1, secretBytes).toString(16);
        while (md5code.length() < 32)
        {
            md5code = "0" + md5code;
        }
        return md5code;
    }

    /* 32位小写MD5加密 */
    public static String getMd5(String text)
    {
        byte[] secretBytes = null;
        try
        {
            secretBytes = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder md5code = new StringBuilder();
            for (byte secretByte : secretBytes)
            {
                // ORing with 0xFFFFFF00 makes the int negative, so toHexString always yields eight
                // characters; substring(6) keeps the last two, e.g. byte 0x05 gives "ffffff05" and
                // then "05".
                int tmp = secretByte & 0xFF | 0xFFFFFF00;
                // 转换16进制，并截取后两位
                md5code.append(Integer.toHexString(tmp).substring(6));
            }
            return md5code.toString();
        }
        catch (NoSuchAlgorithmException e)
        {
            throw new RuntimeException("没有md5这个算法！");
        }
    }

    /**
     * 对字符串的UTF-8字节计算MD5，返回32位小写十六进制串
     */
    public static String getMd5Hash(String str)
    {
        MessageDigest digest;
        try
        {
            digest = MessageDigest.getInstance("MD5");
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Returns an empty string when no MD5 provider exists, unlike md5 and getMd5, which
            // throw.
            return "";
        }
        char[] charArray = str.toCharArray();
        byte[] byteArray = new byte[charArray.length];
        for (int i = 0; i < charArray.length; i++)
            byteArray[i] = (byte) charArray[i];

        byte[] md5Bytes = new byte[0];
        try
        {
            md5Bytes = digest.digest(str.getBytes("utf-8"));
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
        StringBuffer hexValue = new StringBuffer();
        for (int i = 0; i < md5Bytes.length; i++)
        {
            int val = ((int) md5Bytes[i]) & 0xff;
            if (val < 16)
                hexValue.append("0");
            hexValue.append(Integer.toHexString(val));
        }
        return hexValue.toString();
    }

    public static String encryptCode(String code, String source)
    {
        byte[] bytes = null;
        try
        {
            bytes = md5(code).getBytes("utf-8");
        }
        catch (UnsupportedEncodingException e1)
        {
            e1.printStackTrace();
        }
        // The key is the last character of the 32-char lowercase hex digest, so its value is
        // always the ASCII code of '0'–'9' or 'a'–'f'.
        byte key = bytes[bytes.length - 1];

        byte[] bytes2;
        try
        {
            bytes2 = source.getBytes("utf-8");
        }
        catch (UnsupportedEncodingException e)
        {
            bytes2 = source.getBytes();
        }
        int[] arrayResult = new int[bytes2.length];
        StringBuffer sbuffer = new StringBuffer("");
        // 编码
        for (int i = 0; i < bytes2.length; i++)
        {
            // A byte XOR key can be negative after sign extension. Adding 256 maps it into 0..255,
            // so "%03d" always writes exactly three digits. For example, byte 0xE4 (-28) XOR key
            // 'a' (97) gives -123, which becomes 133 and is written as "133".
            arrayResult[i] = bytes2[i] ^ key;
            if (arrayResult[i] < 0)
            {
                arrayResult[i] += 256;
            }
            sbuffer.append(String.format("%03d", arrayResult[i]));
        }
        // Reverses every digit, not the groups, so "133" becomes "331"; decryptCode must reverse
        // the whole string before splitting it into groups of three.
        return sbuffer.reverse().toString();
    }

    public static String decryptCode(String code, String source)
    {
        byte[] p;
        try
        {
            p = md5(code).getBytes("utf-8");
        }
        catch (UnsupportedEncodingException e1)
        {
            p = new byte[0];
            e1.printStackTrace();
        }

        byte key = p[p.length - 1];
        String data = new StringBuffer("").append(source).reverse().toString();

        String tmp;
        int index = 0;
        int ti = 0;
        // Assumes the input length is a multiple of three, as encryptCode produces; otherwise the
        // last substring call runs past the end.
        byte[] buf = new byte[data.length() / 3];
        while (index < data.length())
        {
            tmp = data.substring(index, index + 3);
            // Parsing "133" gives 133; 133 XOR 97 is 228, which casts to byte -28 (0xE4), the
            // original UTF-8 byte.
            buf[ti] = (byte) (Integer.parseInt(tmp) ^ key);
            ti++;
            index += 3;
        }
        String res;
        try
        {
            res = new String(buf, "utf-8");
        }
        catch (UnsupportedEncodingException e)
        {
            res = new String(buf);
        }
        return res;
    }

    public static String reverseMD5(String pwd)
    {
        // Returns the 32-char md5 hex digest with its characters in reverse order.
        return new StringBuffer("").append(md5(pwd)).reverse().toString();
    }

    public static String codeString(String fileName) throws Exception
    {
        BufferedInputStream bin = new BufferedInputStream(new FileInputStream(
                fileName));
        // Combines the first two bytes big-endian, e.g. EF BB gives 0xefbb. A file shorter than
        // two bytes yields a negative value from read() returning -1, so it falls to the GBK
        // default.
        int p = (bin.read() << 8) + bin.read();

        String code;

        switch (p)
        {
            // Checks only the first two of the three UTF-8 BOM bytes; 0xfffe is the little-endian
            // UTF-16 mark and 0xfeff the big-endian one, and a file with no mark is taken as GBK.
            case 0xefbb:
                code = "UTF-8";
                break;
            case 0xfffe:
                code = "Unicode";
                break;
            case 0xfeff:
                code = "UTF-16BE";
                break;
            default:
                code = "GBK";
        }

        bin.close();

        return code;
    }
}
