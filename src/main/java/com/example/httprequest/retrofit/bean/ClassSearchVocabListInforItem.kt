package com.example.httprequest.retrofit.bean

/**
 * Float score and rate fields compare exactly; near-equal values count as different.
 */
data class ClassSearchVocabListInforItem(
    val KlgUniqueID: String,
    val ClassExcellentScore: Float,
    val ClassMasteredLevel: String,
    val ClassScore: Float,
    val ClassStandardScore: Float,
    val ClassStudyTimes: Int,
    val TestRate: Float,
    val ZsdString: String,
    val ScoreRate: Float
)
