package com.zenreren.znbkk.base.networkRequest.entity

import com.google.gson.annotations.SerializedName

/**
 * 某一天的学习进度
 */
data class StudySpeed(
    @SerializedName("DayTime") val dayTime: String,
    @SerializedName("PerSpeed") val perSpeed: Float
)
