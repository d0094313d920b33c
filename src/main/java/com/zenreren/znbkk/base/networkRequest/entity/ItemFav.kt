package com.zenreren.znbkk.base.networkRequest.entity

/**
 * Same fields as ItemS plus Comment, but scores are Double and ask entries typed.
 */
data class ItemFav(
    val AudioPath: String,
    val EvalScore: Double,
    val ImagePath: String,
    val ItemAnswer: String,
    val ItemAskList: List<ItemAskX>,
    val ItemIndex: Int,
    val ScoreRate: Double,
    val State: Int,
    val StuAnswer: String,
    val TotalScore: Double,
    val WrittingAnswerType: Int,
    val Comment: String
)
