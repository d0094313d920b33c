/*
 * Holds class and grade study-time averages and per-band student counts, parsed by Gson from JSON.
 */
package com.example.httprequest.retrofit.bean

import com.google.gson.annotations.SerializedName

/**
 * Uses the same Float-average, Int-count split as the study-speed bean, with an extra band for
 * students not learning.
 */
data class ClassStudyTimes(
    @SerializedName("BetterStuCount") val betterStuCount: Int,
    @SerializedName("ClassAvgStudyTimes") val classAvgStudyTimes: Float,
    @SerializedName("ExceStuCount") val exceStuCount: Int,
    @SerializedName("GradeAvgStudyTimes") val gradeAvgStudyTimes: Float,
    @SerializedName("GradeExceStudyTimes") val gradeExceStudyTimes: Float,
    @SerializedName("NormalStuCount") val normalStuCount: Int,
    @SerializedName("NotLearningStuCount") val notLearningStuCount: Int
)
