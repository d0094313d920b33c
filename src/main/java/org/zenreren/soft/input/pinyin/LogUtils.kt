/*
 * Buffers timestamped log lines in memory and writes each buffered batch as one JSON array into an
 * MMKV store. getAllRecords later reads back every stored batch and empties the store. record and
 * save are synchronized on this object, but getAllRecords is not.
 */
package org.zenreren.soft.input.pinyin

import androidx.collection.ArrayMap
import com.zenreren.ai.test.base.lib.JsonUtil
import com.zenreren.ai.test.base.lib.Util
import com.tencent.mmkv.MMKV
import java.util.Date

object LogUtils {
    private val TAG: String = "Normal_Log_Tag"
    private val list = ArrayList<String>()

    @JvmStatic
    @Synchronized
    fun record(value: String) {
        val date = Date()
        list.add(Util.formatDate(date, "yyyy-MM-dd HH:mm:ss.SSSSSS") + "-" + date.time + " " + value)
    }

    @JvmStatic
    @Synchronized
    fun save() {
        if (list.isEmpty()) return

        val mmkv = MMKV.mmkvWithID(TAG)
        val date = Date()
        // The batch is stored under the time of this save, so each flush adds its own key unless
        // two saves format to the same time.
        mmkv?.putString(Util.formatDate(date, "yyyy-MM-dd HH:mm:ss.SSSSSS"), JsonUtil.toJson(list))

        list.clear()
    }

    @JvmStatic
    fun getAllRecords(): String? {
        val mmkv = MMKV.mmkvWithID(TAG)
        if (mmkv != null) {
            val keys: Array<String>? = mmkv.allKeys()
            if (keys != null && keys.size > 0) {
                val map = ArrayMap<String, String?>(keys.size)
                keys.forEach { key ->
                    map[key] = mmkv.getString(key, "没有值")
                }
                //清空历史记录
                mmkv.clear()
                return JsonUtil.toJson(map)
            }
        }
        return null
    }
}
