package com.zenreren.znbkk.base.networkRequest.entity

import com.google.gson.annotations.SerializedName

/**
 * 一份试卷的正确率（0~1）
 */
data class PaperCorrectRate(
    @SerializedName("PaperName") val paperName: String,
    @SerializedName("PaperCorrectRate") val paperCorrectRate: Float
)
