package com.zenreren.znbkk.base.networkRequest.entity

/**
 * Same fields as QuesAnswerAnalysis, minus IsScanAnswer and both score fields.
 */
data class QuesAnswer(
    val ChildAnswerList: List<ChildAnswerRecognition>,
    val Comment: String,
    val Duration: Int,
    val Index: Int,
    val QuesID: String,
    val State: Int
)
