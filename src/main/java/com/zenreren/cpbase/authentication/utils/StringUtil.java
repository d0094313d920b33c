package com.zenreren.cpbase.authentication.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 字符串工具
 */
public class StringUtil {

    /**
     * 服务端返回的用户信息字段经过 URL 编码，这里解码；null 返回空串
     */
    public static String decode(String str) {
        if (str == null || "null".equals(str)) {
            return "";
        }
        try {
            return URLDecoder.decode(str, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return str;
        }
    }

    /**
     * 原密码至少 6 位
     */
    public static boolean check6Pwd(String pwd) {
        return pwd != null && pwd.length() >= 6;
    }

    /**
     * 新密码：6 到 20 位，只含字母、数字和常用符号
     */
    public static boolean checkPassword(String pwd) {
        return pwd != null && pwd.matches("[A-Za-z0-9`~!@#$%^&*()_+\\-=\\[\\]{};':\",./<>?|\\\\]{6,20}");
    }

    /**
     * 新密码的强度：字母、数字、符号至少含两类
     */
    public static boolean checkSafety(String pwd) {
        if (pwd == null) {
            return false;
        }
        int kinds = 0;
        if (pwd.matches(".*[A-Za-z].*")) {
            kinds++;
        }
        if (pwd.matches(".*[0-9].*")) {
            kinds++;
        }
        if (pwd.matches(".*[^A-Za-z0-9].*")) {
            kinds++;
        }
        return kinds >= 2;
    }
}
