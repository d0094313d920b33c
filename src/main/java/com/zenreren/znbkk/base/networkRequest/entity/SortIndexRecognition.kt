/*
 * Gson model with the same JSON keys as SortIndexAnalysis, but only the two answer flags can
 * change after parsing.
 */
package com.zenreren.znbkk.base.networkRequest.entity

import com.google.gson.annotations.SerializedName

data class SortIndexRecognition(
    @SerializedName("IsAnswer") @get:JvmName("getIsAnswer") @set:JvmName("setIsAnswer") var isAnswer: Boolean,
    @SerializedName("IsScanAnswer") @get:JvmName("getIsScanAnswer") @set:JvmName("setIsScanAnswer") var isScanAnswer: Boolean,
    @SerializedName("Score") val score: Double,
    @SerializedName("ScoreRate") val scoreRate: Double,
    @SerializedName("SortIndex") val sortIndex: String,
    @SerializedName("State") val state: Int,
    @SerializedName("NewSortIndex") val newSortIndex: String

)
