package com.example.httprequest.retrofit.bean

/**
 * Every property is read-only, so changed values must come from copy().
 */
data class ReleasedPaperX(
    val DateTime: String,
    val PaperAvgScore: Double,
    val PaperFullScore: Double,
    val PaperID: String,
    val PaperLongTime: Long,
    val PaperName: String,
    val PaperScoreRate: Double
)
