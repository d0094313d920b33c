/*
 * Maps one JSON object of class scores, rates and study counts onto properties.
 */
package com.example.httprequest.retrofit.bean

import com.google.gson.annotations.SerializedName

/**
 * Gson builds this without calling the constructor, so a key missing from the JSON leaves a
 * non-null String field null.
 */
data class FirstVocab(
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
