/*
 * Gson-mapped word book records: a latest update time, defaulting to empty, plus an optional word
 * list.
 */
package com.zenreren.proengtrain.entity

import com.google.gson.annotations.SerializedName

data class WordRecords(
        @SerializedName("LGTime") val mostRecentDate: String? = "", //最近的更新时间
        @SerializedName("WordBookRecords") val words: List<Word>?,
)
