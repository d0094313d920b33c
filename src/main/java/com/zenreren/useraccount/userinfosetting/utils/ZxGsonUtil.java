/*
 * Wraps one Gson instance for converting JSON text or trees into objects, plus an array-to-list
 * conversion.
 */
package com.zenreren.useraccount.userinfosetting.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

/**
 * Gson 解析
 */
public class ZxGsonUtil {

    /**
     * Each ZxGsonUtil holds its own Gson with default settings.
     */
    private final Gson gson = new Gson();

    public <T> T fromJson(JsonElement json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    public <T> T fromJson(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    public <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }

    /**
     * JSON 数组转为列表，无法解析时返回 null
     */
    public <T> List<T> jsonToList(String json, Class<T> clazz) {
        try {
            // Any failure, whether the text is not an array or one element cannot be mapped, makes
            // the whole call return null rather than a partial list.
            JsonArray array = JsonParser.parseString(json).getAsJsonArray();
            List<T> list = new ArrayList<>();
            for (JsonElement element : array) {
                list.add(gson.fromJson(element, clazz));
            }
            return list;
        } catch (Exception e) {
            return null;
        }
    }
}
