/*
 * Buffers timestamped log lines in memory and writes them in batches to an MMKV store. save stores
 * the whole buffer as one JSON array under the current time, then empties it. getAllRecords
 * returns every saved batch as a JSON object keyed by save time.
 */
package com.zenreren.ai.test.base.lib

import androidx.collection.ArrayMap
import com.tencent.mmkv.MMKV
import java.util.Date

object LogUtil {
    private const val TAG = "Log_Tag"
    private val list = mutableListOf<String>()
    @JvmStatic
    @Synchronized
    fun record(value: String) {
        val d = Date()
        val key = Util.formatDate(d, "yyyy-MM-dd HH:mm:ss.SSSSSS") + "-" + d.time
        list += "$key $value"
    }

    @JvmStatic
    @Synchronized
    fun save() {
        // An empty buffer writes nothing, so no empty batches are stored.
        if (list.isEmpty()) return
        val instance = MMKV.mmkvWithID(TAG)
        val d = Date()
        instance?.putString(Util.formatDate(d, "yyyy-MM-dd HH:mm:ss.SSSSSS"), JsonUtil.toJson(list))
        list.clear()
    }

    @JvmStatic
    fun getAllRecords(): String? {
        val instance = MMKV.mmkvWithID(TAG) ?: return null
        val keys = instance.allKeys()
        if (keys.isNullOrEmpty()) return null
        val map = ArrayMap<String, String?>(keys.size)
        keys.forEach {
            map[it] = instance.getString(it, "没有值")
        }
        // Reading all records also deletes them, so a second call returns null until save runs
        // again.
        instance.clear()
        return JsonUtil.toJson(map)
    }
}
