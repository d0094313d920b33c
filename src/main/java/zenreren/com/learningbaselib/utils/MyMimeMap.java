/*
 * Builds a lookup from file extension to MIME type on the first call and returns that same map on
 * every call after.
 */
package zenreren.com.learningbaselib.utils;

import java.util.HashMap;

/**
 * 文件后缀(带点，小写)对应的 MIME 类型，用于调用系统应用打开文件
 */
public class MyMimeMap {

    private static HashMap<String, String> mimeMap;

    /**
     * Keys include the leading dot and are lowercase, so callers must pass, for example, ".pdf";
     * ".PDF", "pdf" and any unlisted extension return null. The returned map is the shared
     * instance, so adding to it changes later lookups everywhere.
     */
    public static HashMap<String, String> getMimeMap() {
        if (mimeMap == null) {
            // The map is filled completely before it is assigned to mimeMap.
            HashMap<String, String> map = new HashMap<>();
            map.put(".3gp", "video/3gpp");
            map.put(".apk", "application/vnd.android.package-archive");
            map.put(".avi", "video/x-msvideo");
            map.put(".bmp", "image/bmp");
            map.put(".doc", "application/msword");
            map.put(".docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
            map.put(".xls", "application/vnd.ms-excel");
            map.put(".xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
            map.put(".ppt", "application/vnd.ms-powerpoint");
            map.put(".pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation");
            map.put(".pdf", "application/pdf");
            map.put(".gif", "image/gif");
            map.put(".jpeg", "image/jpeg");
            map.put(".jpg", "image/jpeg");
            map.put(".png", "image/png");
            map.put(".htm", "text/html");
            map.put(".html", "text/html");
            map.put(".txt", "text/plain");
            map.put(".xml", "text/plain");
            map.put(".m4a", "audio/mp4a-latm");
            map.put(".mp3", "audio/x-mpeg");
            map.put(".wav", "audio/x-wav");
            map.put(".wma", "audio/x-ms-wma");
            map.put(".ogg", "audio/ogg");
            map.put(".mp4", "video/mp4");
            map.put(".mpeg", "video/mpeg");
            map.put(".mpg", "video/mpeg");
            map.put(".mov", "video/quicktime");
            map.put(".wmv", "video/x-ms-wmv");
            map.put(".rar", "application/x-rar-compressed");
            map.put(".zip", "application/zip");
            mimeMap = map;
        }
        return mimeMap;
    }
}
