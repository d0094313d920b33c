/*
 * Offers the same Gson read and write helpers as the network package's JsonUtil, plus a writer for
 * string maps; parse failures are logged and returned as null.
 */
package com.zenreren.talk.online.utils;

import android.util.Log;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Gson 读写。解析失败时返回 null，由调用方判断。
 */
public class JsonUtil {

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

    /**
     * 按放入的顺序把键值对写成 JSON 对象；map 为 null 时为 "{}"。
     */
    public static String mapToJson(Map<String, String> map) {
        // A null map becomes an empty LinkedHashMap, which Gson writes as {}. Entries are written
        // in the given map's own iteration order, so insertion order holds only for ordered maps
        // such as LinkedHashMap.
        return GSON.toJson(map == null ? new LinkedHashMap<String, String>() : map);
    }
}
