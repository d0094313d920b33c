/*
 * Parses vocabulary results: counts, a score rate and a list of Stu records.
 */
package com.example.httprequest.retrofit.bean

import com.google.gson.annotations.SerializedName

/**
 * MasteredCount arrives as a String, while VocabularyTotalCount is an Int.
 */
data class CognitiveVocabularyBean(
    @SerializedName("Conclusion") val conclusion: Int,
    @SerializedName("MasteredCount") val masteredCount: String,
    @SerializedName("StuList") val stuList: List<Stu>,
    @SerializedName("VocabularyScoreRate") val vocabularyScoreRate: Float,
    @SerializedName("VocabularyTotalCount") val vocabularyTotalCount: Int
)
