/*
 * Writes error messages to logcat and keeps a copy in a dedicated MMKV store, which getAllRecords
 * drains into one JSON string for upload.
 */
package com.zenreren.znbkk.base.utils

import android.util.Log
import com.tencent.mmkv.MMKV
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 日志工具：打印错误日志并留存一份记录，供上传日志时读取。
 */
object LogUtil {
    private const val TAG = "ZnbkLog"

    @JvmStatic
    fun e(msg: String) {
        e(TAG, msg)
    }

    @JvmStatic
    fun e(tag: String, msg: String) {
        Log.e(tag, msg)
        val time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA).format(Date())
        // The key joins wall-clock time with System.nanoTime, so two entries in the same
        // millisecond do not overwrite each other; a null store drops the copy.
        MMKV.mmkvWithID(TAG)?.encode("$time-${System.nanoTime()}", "$tag $msg")
    }

    /**
     * 取出全部留存记录（JSON，键为时间），取出后清空；没有记录时为 null
     */
    @JvmStatic
    fun getAllRecords(): String? {
        val mmkv = MMKV.mmkvWithID(TAG) ?: return null
        val keys = mmkv.allKeys()
        if (keys.isNullOrEmpty()) return null
        val json = JSONObject()
        keys.sorted().forEach { json.put(it, mmkv.decodeString(it, "")) }
        // Records are cleared right after reading, so they survive only in the returned string.
        mmkv.clearAll()
        return json.toString()
    }
}
