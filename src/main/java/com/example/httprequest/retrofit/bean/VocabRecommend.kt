package com.example.httprequest.retrofit.bean

/**
 * Mirrors ThirdVocab field for field; converting between them means copying each property.
 */
data class VocabRecommend(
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
