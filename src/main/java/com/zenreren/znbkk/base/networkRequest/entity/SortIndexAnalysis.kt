/*
 * Gson model of one question's result, keyed by SortIndex and NewSortIndex; after parsing, the
 * answer flags, score, rate and state can all be changed.
 */
package com.zenreren.znbkk.base.networkRequest.entity

import com.google.gson.annotations.SerializedName

data class SortIndexAnalysis(
    @SerializedName("IsAnswer") @get:JvmName("getIsAnswer") @set:JvmName("setIsAnswer") var isAnswer: Boolean,
    @SerializedName("IsScanAnswer") @get:JvmName("getIsScanAnswer") @set:JvmName("setIsScanAnswer") var isScanAnswer: Boolean,
    @SerializedName("Score") var score: Double,
    @SerializedName("ScoreRate") var scoreRate: Double,
    @SerializedName("SortIndex") val sortIndex: String,
    @SerializedName("State") var state: Int,
    @SerializedName("NewSortIndex") val newSortIndex: String


)
