/*
 * Holds two static helpers. One reads a named field's value by reflection, walking up the class
 * chain. The other returns ANDROID_ID or, if that is empty, a random ID saved once in private
 * preferences, so later calls return the same value.
 */
package com.zenreren.hanvon;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.lang.reflect.Field;
import java.util.UUID;

/**
 * 汉王云识别的辅助方法：读取 SDK 管理对象中的私有配置(如 androidKey、whitelist)，生成设备 ID
 */
public class Tool {

    /**
     * 在对象及其父类中查找名为 fieldName 的字段，返回其字符串值；找不到时返回空串
     */
    public static String findFieldValueOfHWCloudManager(Object manager, String fieldName) {
        // Starts at the runtime class, so a field declared in a superclass is found by the loop; a
        // null manager throws here.
        Class<?> clazz = manager.getClass();
        while (clazz != null) {
            try {
                Field field = clazz.getDeclaredField(fieldName);
                field.setAccessible(true);
                Object value = field.get(manager);
                // A null value gives the empty string, and anything else gives its String.valueOf
                // text.
                return value == null ? "" : String.valueOf(value);
            } catch (NoSuchFieldException e) {
                // If the field is not declared in this class, the search moves up one level; after
                // Object the loop ends with the empty string.
                clazz = clazz.getSuperclass();
            } catch (IllegalAccessException e) {
                // An access failure returns the empty string at once, without trying superclasses.
                return "";
            }
        }
        return "";
    }

    /**
     * 识别请求的设备 ID：新系统上取不到 IMEI，使用 ANDROID_ID；取不到时生成一个并保存，之后一直使用它
     */
    public static String generateIDCompat(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }
        SharedPreferences sp = context.getSharedPreferences("hanvon_device", Context.MODE_PRIVATE);
        String id = sp.getString("device_id", "");
        if (TextUtils.isEmpty(id)) {
            // A UUID without its four hyphens leaves 32 hex characters. apply writes to disk in
            // the background, but the in-memory preferences already hold the value for the next
            // call.
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("device_id", id).apply();
        }
        return id;
    }
}
