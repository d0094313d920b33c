/*
 * Gson model of one question's answer analysis, mapping the capitalized JSON keys onto Kotlin
 * properties and nesting the per-child results as a list.
 */
package com.zenreren.znbkk.base.networkRequest.entity

import com.google.gson.annotations.SerializedName

data class QuesAnswerAnalysis(
    @SerializedName("ChildAnswerList") val childAnswerList: List<ChildAnswerAnalysis>,
    @SerializedName("Comment") val comment: String,
    @SerializedName("Duration") val duration: Int,
    @SerializedName("Index") val index: Int,
    @SerializedName("IsScanAnswer") @get:JvmName("getIsScanAnswer") val isScanAnswer: Boolean,
    @SerializedName("QuesID") val quesID: String,
    @SerializedName("ScoreRate") val scoreRate: String,
    @SerializedName("ScoreRateIndex") val scoreRateIndex: String,
    @SerializedName("State") val state: Int
)
