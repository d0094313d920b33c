/*
 * Media-kind string constants, plus static methods that return exactly the IMAGE and VIDEO values.
 */
package com.mellevia.easyphotos.constant;

/**
 * 相册显示的文件类型
 */
public class Type {
    public static final String IMAGE = "image";
    public static final String VIDEO = "video";

    public static String image() {
        return IMAGE;
    }

    public static String video() {
        return VIDEO;
    }
}
