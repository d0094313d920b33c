package com.zenreren.znbkk.base.networkRequest.entity

/**
 * Scores are whole numbers here, and ItemAskList entries are left untyped as Any.
 */
data class ItemS(
    val AudioPath: String,
    val EvalScore: Int,
    val ImagePath: String,
    val ItemAnswer: String,
    val ItemAskList: List<Any>,
    val ItemIndex: Int,
    val ScoreRate: Int,
    val State: Int,
    val StuAnswer: String,
    val TotalScore: Int,
    val WrittingAnswerType: Int
)
