package com.zenreren.znbkk.base.networkRequest.entity

import com.google.gson.annotations.SerializedName

/**
 * 一项语言能力的得分：优秀学生、本人、满分
 */
data class CognitiveAbility(
    @SerializedName("ExcellentSkillScore") val excellentSkillScore: Float,
    @SerializedName("PerSkillScore") val perSkillScore: Float,
    @SerializedName("SkillName") val skillName: String,
    @SerializedName("TotalSkillScore") val totalSkillScore: Float
)
