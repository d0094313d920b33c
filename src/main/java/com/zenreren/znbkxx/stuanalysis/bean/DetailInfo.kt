/*
 * Holds the detail part of an overview response; Gson fills each field from the JSON key in its
 * @SerializedName, so Kotlin names may change but the quoted keys must match the server's exactly,
 * case included.
 */
package com.zenreren.znbkxx.stuanalysis.bean

import com.google.gson.annotations.SerializedName

/**
 * Rates and study time are Double; stars, counts and conclusions are Int.
 */
data class DetailInfo(
    @SerializedName("ExerciseTraitMasterRate") val exerciseTraitMasterRate: Double,
    @SerializedName("ExerciseTraitStar") val exerciseTraitStar: Int,
    @SerializedName("GrammerMasterRate") val grammerMasterRate: Double,
    @SerializedName("GrammerStar") val grammerStar: Int,
    @SerializedName("GrammerTotalRate") val grammerTotalRate: Double,
    @SerializedName("LanguageStar") val languageStar: Int,
    @SerializedName("StudySpeedConclusion") val studySpeedConclusion: Int,
    @SerializedName("StudySpeedStar") val studySpeedStar: Int,
    @SerializedName("StudyTime") val studyTime: Double,
    @SerializedName("VocaNum") val vocaNum: Int,
    @SerializedName("VocaStar") val vocaStar: Int,
    @SerializedName("VocaTotalNum") val vocaTotalNum: Int,
    @SerializedName("ZHLanguageConclusion") val zhLanguageConclusion: Int,
    @SerializedName("ZHLanguageData") val zhLanguageData: Double
)
