/*
 * Holds monthly training statistics that Gson reads from JSON.
 */
package com.zenreren.proengtrain.entity

import com.google.gson.annotations.SerializedName

/**
 * trainSystem has no default, so Kotlin callers must always pass it.
 */
data class MonthLyDetail(
    @SerializedName("AvgPassRate")
    val avgPassRate: Float = 0f,    //月训练通过率

    @SerializedName("AvgTrainTime")
    val trainTimeSecond: Int = 0,     //月均训练时间
    @SerializedName("TotalTrainCount")
    val totalTrainCount : Int = 0, //训练次数
    @SerializedName("TrainSystem")
    val trainSystem : String
)
