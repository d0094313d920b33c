/*
 * Keeps one static steward URL shared by the whole process; setting null stores an empty string,
 * so the getter never returns null.
 */
package com.zenreren.cpk12.baselibrary.wsservice;

/**
 * 平台下发的各子系统地址，目前只有校园助手（消息推送）地址
 */
public class PlatformUrlUtils {

    private static String stewardUrl = "";

    public static String getStewardUrl() {
        return stewardUrl;
    }

    public static void setStewardUrl(String url) {
        stewardUrl = url == null ? "" : url;
    }
}
