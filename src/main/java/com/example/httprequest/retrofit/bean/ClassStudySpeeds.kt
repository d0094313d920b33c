/*
 * Holds class and grade study-speed averages and per-band student counts, parsed by Gson from
 * JSON.
 */
package com.example.httprequest.retrofit.bean

import com.google.gson.annotations.SerializedName

/**
 * Counts are Int, so a fractional JSON count fails parsing, while averages accept decimals as
 * Float.
 */
data class ClassStudySpeeds(
    @SerializedName("BadStuCount") val badStuCount: Int,
    @SerializedName("ClassAvgStudySpeeds") val classAvgStudySpeeds: Float,
    @SerializedName("GoodStuCount") val goodStuCount: Int,
    @SerializedName("GradeAvgStudySpeeds") val gradeAvgStudySpeeds: Float,
    @SerializedName("GradeExceStudySpeeds") val gradeExceStudySpeeds: Float,
    @SerializedName("NormalStuCount") val normalStuCount: Int
)
