package com.example.httprequest.retrofit.bean

/**
 * Only ClassStudyTimes is integral; scores and rates are Float, so avoid exact equality.
 */
data class FirstVocab(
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
