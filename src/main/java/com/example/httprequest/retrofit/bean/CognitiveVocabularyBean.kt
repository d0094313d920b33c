package com.example.httprequest.retrofit.bean

/**
 * MasteredCount is a String but VocabularyTotalCount an Int; convert before comparing or dividing.
 */
data class CognitiveVocabularyBean(
    val Conclusion: Int,
    val MasteredCount: String,
    val StuList: List<Stu>,
    val VocabularyScoreRate: Float,
    val VocabularyTotalCount: Int
)
