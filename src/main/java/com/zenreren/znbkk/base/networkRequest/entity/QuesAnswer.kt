package com.zenreren.znbkk.base.networkRequest.entity

import com.google.gson.annotations.SerializedName

/**
 * Same fields as QuesAnswerAnalysis, minus IsScanAnswer and both score fields.
 */
data class QuesAnswer(
    @SerializedName("ChildAnswerList") val childAnswerList: List<ChildAnswer>,
    @SerializedName("Comment") val comment: String,
    @SerializedName("Duration") val duration: Int,
    @SerializedName("Index") val index: Int,
    @SerializedName("QuesID") val quesID: String,
    @SerializedName("State") val state: Int
)
