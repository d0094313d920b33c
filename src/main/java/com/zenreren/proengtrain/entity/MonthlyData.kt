/*
 * Pairs a user ranking with monthly statistics, which come from the JSON key "AnlysisData".
 */
package com.zenreren.proengtrain.entity

import com.google.gson.annotations.SerializedName

data class MonthlyData(
    @SerializedName("UserRank")
    val userRankList : UserRanks,
    @SerializedName("AnlysisData")
    val detail : MonthLyDetail
)
