package com.example.httprequest.retrofit.bean

/**
 * All five properties, including TypeScoreRate, take part in equals and hashCode.
 */
data class TypeInfoA(
    val GenreID: String,
    val TypeConclusion: Int,
    val TypeName: String,
    val TypeNo: String,
    val TypeScoreRate: Float
)
