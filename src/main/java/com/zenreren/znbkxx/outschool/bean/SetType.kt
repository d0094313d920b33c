package com.zenreren.znbkxx.outschool.bean

import com.google.gson.annotations.SerializedName

/**
 * 套餐中的一种套卷：份数与提分要点
 */
data class SetType(
    @SerializedName("SetType") val setType: Int,
    @SerializedName("Count") val count: Int,
    @SerializedName("PointList") val pointList: List<SetPoint>
)

/**
 * 提分要点：百分比与说明
 */
data class SetPoint(
    @SerializedName("Percent") val percent: String?,
    @SerializedName("Description") val description: String
)
