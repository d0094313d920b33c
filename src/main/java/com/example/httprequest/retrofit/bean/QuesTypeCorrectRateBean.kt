package com.example.httprequest.retrofit.bean

/**
 * Equality compares both name lists and TypeInfoList element by element.
 */
data class QuesTypeCorrectRateBean(
    val Conclusion: Int,
    val MaxRateGenreName: List<String>,
    val MinRateGenreName: List<String>,
    val TypeInfoAvgScore: Float,
    val TypeInfoList: List<TypeInfoA>
)
