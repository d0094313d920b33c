package com.zenreren.znbkxx.outschool.bean

import com.google.gson.annotations.SerializedName

/**
 * 一种套卷（setType 0 基础 1 强化 2 冲刺）的完成情况与认知分
 */
data class SetBriefInfoBean(
    @SerializedName("SetType") val setType: Int,
    @SerializedName("AnswerState") val answerState: Int, // -1 未开始 2 已完成
    @SerializedName("SubmitCount") val submitCount: Int,
    @SerializedName("TotalCount") val totalCount: Int,
    @SerializedName("TargetScore") val targetScore: String,
    @SerializedName("CognitiveScore") val cognitiveScore: String,
    @SerializedName("IncrScore") val incrScore: String,
    @SerializedName("Assess") val assess: String
)
