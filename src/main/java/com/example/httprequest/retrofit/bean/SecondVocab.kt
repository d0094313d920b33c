/*
 * Holds class-level results for the item keyed by klgUniqueID, which Gson fills from the annotated
 * JSON keys: class, excellent and standard scores, a mastered level as text, a study count, and
 * score and test rates as Floats.
 */
package com.example.httprequest.retrofit.bean

import com.google.gson.annotations.SerializedName

data class SecondVocab(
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
