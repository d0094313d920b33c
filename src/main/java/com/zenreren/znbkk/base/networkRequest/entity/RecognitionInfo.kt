package com.zenreren.znbkk.base.networkRequest.entity

/**
 * Pairs current and last cognitive grade, index and estimated score; indexes and scores are kept
 * as strings.
 */
data class RecognitionInfo(
    val CognitiveRangeList: List<String>,
    val CurrCognitiveGradeName: String,
    val CurrCognitiveIndex: String,
    val CurrEstimateScore: String,
    val EstimateScoreRangeList: List<String>,
    val LastCognitiveGradeName: String,
    val LastCognitiveIndex: String,
    val LastEstimateScore: String,
    val ReturnFlag: Boolean,
    val ShowFlag: Boolean
)
