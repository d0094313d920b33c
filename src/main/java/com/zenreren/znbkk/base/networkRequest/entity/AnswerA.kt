package com.zenreren.znbkk.base.networkRequest.entity

/**
 * Same fields as AnswerS and AnswerW; only the ItemList element type differs.
 */
data class AnswerA(
    val AudioPath: String,
    val ChildAnswer: String,
    val ChildIndex: Int,
    val EvalScore: Int,
    val ImagePath: String,
    val ItemList:List<ItemA>,
    val ScoreRate: Int,
    val SortIndexType: Int,
    val State: Int,
    val StuAnswer: String,
    val TotalScore: Int,
    val WrittingAnswerType: Int
)
