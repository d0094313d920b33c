/*
 * Wraps one shared Gson for reading and writing JSON; parse errors are logged and become null
 * instead of an exception.
 */
package com.zenreren.talk.online.net.base;

import android.util.Log;

import com.google.gson.Gson;

/**
 * Gson 读写。解析失败时返回 null，由调用方判断。
 */
public class JsonUtil {

    /**
     * Gson instances are thread-safe, so every call can reuse this one.
     */
    private static final Gson GSON = new Gson();

    public static <T> T parseJson(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            Log.e("JsonUtil", "解析失败：" + e.getMessage());
            return null;
        }
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
