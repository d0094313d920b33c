/*
 * Groups a class's study-speed curve data and study-count curve data, each parsed from its own
 * nested JSON object.
 */
package com.example.httprequest.retrofit.bean

import com.google.gson.annotations.SerializedName

data class LearningFeatureBean(
    //班级学习速度曲线数据
    @SerializedName("ClassStudySpeeds") val classStudySpeeds: ClassStudySpeeds,
    //班级学习次数曲线数据
    @SerializedName("ClassStudyTimes") val classStudyTimes: ClassStudyTimes
)
