/*
 * Replaces each literal backslash-u escape followed by four hex digits with the character it
 * codes. Null yields an empty string, and all other text is copied as is.
 */
package com.zenreren.klgcourseware.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 服务端把音标、例句里的特殊字符以 \\uXXXX 形式返回，这里还原成字符
 */
public class UniCodeUtils {

    private static final Pattern UNICODE = Pattern.compile("\\\\u([0-9a-fA-F]{4})");

    public static String convertToChinese(String source) {
        if (source == null) {
            return "";
        }
        Matcher matcher = UNICODE.matcher(source);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            char c = (char) Integer.parseInt(matcher.group(1), 16);
            matcher.appendReplacement(sb, Matcher.quoteReplacement(String.valueOf(c)));
        }
        matcher.appendTail(sb);
        return sb.toString();
    }
}
