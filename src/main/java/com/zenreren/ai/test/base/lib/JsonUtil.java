package com.zenreren.ai.test.base.lib;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Json 解析与拼接
 */
public class JsonUtil {

    private static final Gson sGson = new Gson();

    /**
     * 解析失败返回 null
     */
    public static <T> T parseJson(String json, Class<T> clazz) {
        try {
            return sGson.fromJson(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static <T> T parseJson(String json, TypeToken<T> typeToken) {
        try {
            return sGson.fromJson(json, typeToken.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String toJson(Object obj) {
        return sGson.toJson(obj);
    }

    /**
     * 按键值拼接 json 对象，两个数组一一对应
     */
    public static String toJson(String[] keys, Object[] values) {
        JSONObject object = new JSONObject();
        if (keys != null && values != null) {
            for (int i = 0; i < keys.length && i < values.length; i++) {
                try {
                    object.put(keys[i], values[i] == null ? "" : values[i]);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return object.toString();
    }

    public static String mapToJson(Map<String, ?> map) {
        return sGson.toJson(map);
    }
}
