package com.example.httprequest.retrofit.bean

/**
 * Seven fields with no defaults; data-class equality compares all counts and Float averages
 * exactly.
 */
data class ClassStudyTimes(
    val BetterStuCount: Int,
    val ClassAvgStudyTimes: Float,
    val ExceStuCount: Int,
    val GradeAvgStudyTimes: Float,
    val GradeExceStudyTimes: Float,
    val NormalStuCount: Int,
    val NotLearningStuCount: Int
)
