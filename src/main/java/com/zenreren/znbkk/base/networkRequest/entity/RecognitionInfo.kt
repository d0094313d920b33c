/*
 * Gson maps one cognition report into this holder: the current and previous grade name, index and
 * estimated score, the lists of cognitive and score ranges, and two boolean flags.
 */
package com.zenreren.znbkk.base.networkRequest.entity

import com.google.gson.annotations.SerializedName

/**
 * Indexes and scores stay strings as received; nothing here parses them.
 */
data class RecognitionInfo(
    @SerializedName("CognitiveRangeList") val cognitiveRangeList: List<String>,
    @SerializedName("CurrCognitiveGradeName") val currCognitiveGradeName: String,
    @SerializedName("CurrCognitiveIndex") val currCognitiveIndex: String,
    @SerializedName("CurrEstimateScore") val currEstimateScore: String,
    @SerializedName("EstimateScoreRangeList") val estimateScoreRangeList: List<String>,
    @SerializedName("LastCognitiveGradeName") val lastCognitiveGradeName: String,
    @SerializedName("LastCognitiveIndex") val lastCognitiveIndex: String,
    @SerializedName("LastEstimateScore") val lastEstimateScore: String,
    @SerializedName("ReturnFlag") val returnFlag: Boolean,
    @SerializedName("ShowFlag") val showFlag: Boolean
)
