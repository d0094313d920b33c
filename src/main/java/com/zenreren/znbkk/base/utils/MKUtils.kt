/*
 * Stores and reads single values in MMKV's default store, looked up afresh on every call; when
 * that lookup yields null, writes do nothing and reads return their defaults.
 */
package com.zenreren.znbkk.base.utils

import com.tencent.mmkv.MMKV

/**
 * MMKV 读写
 */
object MKUtils {

    private val mmkv: MMKV?
        get() = MMKV.defaultMMKV()

    @JvmStatic
    fun encode(key: String, value: Any?) {
        val kv = mmkv ?: return
        // Int, Long, Float, Double, Boolean and String keep their type; null removes the key and
        // any other object is stored as its toString text.
        when (value) {
            is Int -> kv.encode(key, value)
            is Long -> kv.encode(key, value)
            is Float -> kv.encode(key, value)
            is Double -> kv.encode(key, value)
            is Boolean -> kv.encode(key, value)
            is String -> kv.encode(key, value)
            null -> kv.removeValueForKey(key)
            else -> kv.encode(key, value.toString())
        }
    }

    @JvmStatic
    fun decodeString(key: String): String = mmkv?.decodeString(key, "") ?: ""

    @JvmStatic
    fun decodeInt(key: String, defaultValue: Int = 0): Int = mmkv?.decodeInt(key, defaultValue) ?: defaultValue

    @JvmStatic
    fun removeKey(key: String) {
        mmkv?.removeValueForKey(key)
    }

    /**
     * 字段有值时直接用；为空时读 MMKV 中保存的值
     */
    @JvmStatic
    fun getFromMk(field: String?, key: String): String {
        // Example: getFromMk("", "k") reads the stored "k" value, while getFromMk("abc", "k")
        // returns "abc" without touching the store.
        return if (field.isNullOrEmpty()) decodeString(key) else field
    }
}
