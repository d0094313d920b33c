/*
 * Gson fills this record by JSON key, each @SerializedName mapping a capitalized key such as
 * ClassScore onto its camelCase property.
 */
package com.example.httprequest.retrofit.bean

import com.google.gson.annotations.SerializedName

/**
 * It has the same keys and types as VocabRecommend, but data-class equality never matches
 * instances across the two types.
 */
data class ThirdVocab(
    @SerializedName("KlgUniqueID") val klgUniqueID: String,
    @SerializedName("ClassExcellentScore") val classExcellentScore: Float,
    @SerializedName("ClassMasteredLevel") val classMasteredLevel: String,
    @SerializedName("ClassScore") val classScore: Float,
    @SerializedName("ClassStandardScore") val classStandardScore: Float,
    @SerializedName("ClassStudyTimes") val classStudyTimes: Int,
    @SerializedName("ScoreRate") val scoreRate: Float,
    @SerializedName("TestRate") val testRate: Float,
    @SerializedName("ZsdString") val zsdString: String
)
