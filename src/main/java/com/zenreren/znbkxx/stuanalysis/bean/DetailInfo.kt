package com.zenreren.znbkxx.stuanalysis.bean

/**
 * All fields are required and non-null; rates are Double while stars and conclusions are Int.
 */
data class DetailInfo(
    val ExerciseTraitMasterRate: Double,
    val ExerciseTraitStar: Int,
    val GrammerMasterRate: Double,
    val GrammerStar: Int,
    val GrammerTotalRate: Double,
    val LanguageStar: Int,
    val StudySpeedConclusion: Int,
    val StudySpeedStar: Int,
    val StudyTime: Double,
    val VocaNum: Int,
    val VocaStar: Int,
    val VocaTotalNum: Int,
    val ZHLanguageConclusion: Int,
    val ZHLanguageData: Double
)
