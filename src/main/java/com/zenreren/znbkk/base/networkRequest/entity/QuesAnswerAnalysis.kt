package com.zenreren.znbkk.base.networkRequest.entity

/**
 * Unlike QuesAnswerRecognition, this adds IsScanAnswer, ScoreRate and ScoreRateIndex; both score
 * fields are strings, not numbers.
 */
data class QuesAnswerAnalysis(
    val ChildAnswerList: List<ChildAnswerAnalysis>,
    val Comment: String,
    val Duration: Int,
    val Index: Int,
    val IsScanAnswer: Boolean,
    val QuesID: String,
    val ScoreRate: String,
    val ScoreRateIndex: String,
    val State: Int
)
