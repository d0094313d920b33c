package com.zenreren.znbkk.base.networkRequest.entity

import com.google.gson.annotations.SerializedName

/**
 * 某一天的学习时长
 */
data class StudyTime(
    @SerializedName("DayTime") val dayTime: String,
    @SerializedName("PerTime") val perTime: Float
)
