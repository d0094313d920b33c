/*
 * One knowledge point's class results: a unique ID and text, a mastered level, and Float scores
 * and rates. Gson maps each from a PascalCase key.
 */
package com.example.httprequest.retrofit.bean

import com.google.gson.annotations.SerializedName

/**
 * Gson rounds JSON numbers to Float precision here. ClassStudyTimes must be a whole number, or
 * parsing fails.
 */
data class ClassSearchVocabListInforItem(
    @SerializedName("KlgUniqueID") val klgUniqueID: String,
    @SerializedName("ClassExcellentScore") val classExcellentScore: Float,
    @SerializedName("ClassMasteredLevel") val classMasteredLevel: String,
    @SerializedName("ClassScore") val classScore: Float,
    @SerializedName("ClassStandardScore") val classStandardScore: Float,
    @SerializedName("ClassStudyTimes") val classStudyTimes: Int,
    @SerializedName("TestRate") val testRate: Float,
    @SerializedName("ZsdString") val zsdString: String,
    @SerializedName("ScoreRate") val scoreRate: Float
)
