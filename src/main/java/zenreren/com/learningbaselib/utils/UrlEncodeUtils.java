/*
 * Percent-encodes characters as UTF-8 bytes. urlencodChange keeps ASCII letters, digits and the
 * punctuation in KEEP so an address keeps its structure, while toUtf8String keeps every ASCII
 * character; both send a high surrogate together with the next char through appendEncoded.
 */
package zenreren.com.learningbaselib.utils;

import android.text.TextUtils;

import java.nio.charset.StandardCharsets;

/**
 * 资源地址编码：中文及特殊字符(如 '+'、空格)转成 %XX，地址本身的分隔符保持不变
 */
public class UrlEncodeUtils {

    /**
     * Because '%' is kept, existing %XX sequences pass through unchanged; space and '+' are
     * absent, so they become %20 and %2B.
     */
    private static final String KEEP = "-_.~/:?&=#%@!$'()*,;[]";

    /**
     * 编码地址中的中文与特殊字符，"/"、":" 等分隔符不变
     */
    public static String urlencodChange(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < url.length(); i++) {
            char c = url.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || KEEP.indexOf(c) >= 0) {
                sb.append(c);
            } else if (Character.isHighSurrogate(c) && i + 1 < url.length()) {
                appendEncoded(sb, url.substring(i, i + 2));
                i++;
            } else {
                appendEncoded(sb, String.valueOf(c));
            }
        }
        return sb.toString();
    }

    /**
     * 把非 ASCII 字符转成 UTF-8 的 %XX 形式
     */
    public static String toUtf8String(String s) {
        if (s == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c <= 127) {
                sb.append(c);
            } else if (Character.isHighSurrogate(c) && i + 1 < s.length()) {
                appendEncoded(sb, s.substring(i, i + 2));
                i++;
            } else {
                appendEncoded(sb, String.valueOf(c));
            }
        }
        return sb.toString();
    }

    private static void appendEncoded(StringBuilder sb, String s) {
        for (byte b : s.getBytes(StandardCharsets.UTF_8)) {
            // Masking with 0xff turns the signed byte into 0–255, e.g. the first UTF-8 byte of
            // U+4E2D is -28 signed and prints as %E4.
            sb.append('%').append(String.format("%02X", b & 0xff));
        }
    }
}
