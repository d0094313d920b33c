package com.zenreren.znbkk.base.networkRequest.entity

import com.google.gson.annotations.SerializedName

/**
 * 提交同类题后的批改结果
 */
data class ResultSubmitSameQues(
    @SerializedName("QuesID") val quesID: String,
    @SerializedName("Score") val score: Double,
    @SerializedName("ScoreRate") val scoreRate: Double
)
