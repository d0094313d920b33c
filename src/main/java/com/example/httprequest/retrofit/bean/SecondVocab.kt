package com.example.httprequest.retrofit.bean

/**
 * All properties are read-only, and equality covers all nine of them.
 */
data class SecondVocab(
    val KlgUniqueID: String,
    val ClassExcellentScore: Float,
    val ClassMasteredLevel: String,
    val ClassScore: Float,
    val ClassStandardScore: Float,
    val ClassStudyTimes: Int,
    val ScoreRate: Float,
    val TestRate: Float,
    val ZsdString: String
)
