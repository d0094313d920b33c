package com.example.httprequest.retrofit.bean

/**
 * Range bounds are strings, so comparing them as text sorts "10" before "9".
 */
data class StuPaperScoreMap(
    val RangeMaxScore: String,
    val RangeMinScore: String,
    val StuCount: Int
)
