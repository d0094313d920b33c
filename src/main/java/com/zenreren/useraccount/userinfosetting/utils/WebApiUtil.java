/*
 * Turns personal-settings response text into a JsonElement, and reports the local IP address
 * through LoginNetUtil.
 */
package com.zenreren.useraccount.userinfosetting.utils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenreren.cpbase.authentication.utils.LoginNetUtil;

/**
 * 个人设置接口的返回解析
 */
public class WebApiUtil {

    /**
     * 把接口返回的字符串解析为 JSON；返回内容本身是 JSON 字符串时再解析一层，无法解析时返回空对象
     */
    public static JsonElement getResult(String result) {
        try {
            JsonElement element = JsonParser.parseString(result == null ? "" : result.trim());
            // A body that is itself a quoted JSON string, such as "{\"error\":0}" in quotes, is
            // parsed a second time to reach the object.
            if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()) {
                element = JsonParser.parseString(element.getAsString());
            }
            if (element != null && !element.isJsonNull()) {
                return element;
            }
        } catch (Exception e) {
            // 返回空对象
        }
        // Null, blank, unparseable and JSON-null input all end here, so callers never receive
        // null.
        return new JsonObject();
    }

    public static String getIPAddress() {
        return new LoginNetUtil().getIPAddress();
    }
}
