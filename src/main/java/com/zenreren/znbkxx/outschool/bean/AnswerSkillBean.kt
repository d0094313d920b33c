package com.zenreren.znbkxx.outschool.bean

import com.google.gson.annotations.SerializedName

/**
 * 一项答题技巧：名称、作答总次数与平均失分率
 */
data class AnswerSkillBean(
    @SerializedName("SkillName") val skillName: String,
    @SerializedName("AnswerCount") val answerCount: Int,
    @SerializedName("LossScore") val lossScore: String
)
