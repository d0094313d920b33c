package com.example.httprequest.retrofit.bean

/**
 * Student counts are Int and averages Float; generated equality compares every field, so floats
 * must match exactly.
 */
data class ClassStudySpeeds(
    val BadStuCount: Int,
    val ClassAvgStudySpeeds: Float,
    val GoodStuCount: Int,
    val GradeAvgStudySpeeds: Float,
    val GradeExceStudySpeeds: Float,
    val NormalStuCount: Int
)
