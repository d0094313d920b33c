package com.zenreren.hanvon;

import java.lang.reflect.Field;

/**
 * 读取汉王云识别 SDK 管理对象中的私有配置(如 androidKey、whitelist)
 */
public class Tool {

    /**
     * 在对象及其父类中查找名为 fieldName 的字段，返回其字符串值；找不到时返回空串
     */
    public static String findFieldValueOfHWCloudManager(Object manager, String fieldName) {
        Class<?> clazz = manager.getClass();
        while (clazz != null) {
            try {
                Field field = clazz.getDeclaredField(fieldName);
                field.setAccessible(true);
                Object value = field.get(manager);
                return value == null ? "" : String.valueOf(value);
            } catch (NoSuchFieldException e) {
                clazz = clazz.getSuperclass();
            } catch (IllegalAccessException e) {
                return "";
            }
        }
        return "";
    }
}
