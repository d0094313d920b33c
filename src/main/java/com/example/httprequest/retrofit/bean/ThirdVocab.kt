package com.example.httprequest.retrofit.bean

/**
 * Same fields as VocabRecommend, yet equals never matches across the two types.
 */
data class ThirdVocab(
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
