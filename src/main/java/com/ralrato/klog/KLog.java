/*
 * Pretty-prints JSON text to Logcat with four-space indentation. It falls back to the text as
 * given when the text is not an object or array, or fails to parse.
 */
package com.ralrato.klog;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日志工具，json 格式化后输出
 */
public class KLog {
    private static final String TAG = "KLog";
    private static final int JSON_INDENT = 4;

    public static void json(String json) {
        if (json == null || json.trim().isEmpty()) {
            Log.d(TAG, "Empty/Null json content");
            return;
        }
        String message;
        try {
            String trimmed = json.trim();
            if (trimmed.startsWith("{")) {
                message = new JSONObject(trimmed).toString(JSON_INDENT);
            } else if (trimmed.startsWith("[")) {
                message = new JSONArray(trimmed).toString(JSON_INDENT);
            } else {
                message = json;
            }
        } catch (JSONException e) {
            message = json;
        }
        // Each line is logged as its own entry, so the indented layout stays readable in Logcat.
        for (String line : message.split("\n")) {
            Log.d(TAG, line);
        }
    }
}
