/*
 * Joins request parameter values into one pipe-separated string.
 */
package com.zenreren.useraccount.userinfosetting.utils;

/**
 * 接口参数拼接
 */
public class NetParamsUtils {

    /**
     * 参数值以 "|" 连接
     */
    public static String getRequestPm(String[] params) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < params.length; i++) {
            if (i > 0) {
                sb.append("|");
            }
            // null becomes an empty slot, so {"a", null, "b"} gives "a||b" and positions stay
            // fixed. An empty array gives "".
            sb.append(params[i] == null ? "" : params[i]);
        }
        return sb.toString();
    }
}
