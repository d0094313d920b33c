package com.zenreren.znbkk.base.networkRequest.entity

/**
 * Mirrors AnswerA field for field, with ItemList holding ItemS entries.
 */
data class AnswerS(
    val AudioPath: String,
    val ChildAnswer: String,
    val ChildIndex: Int,
    val EvalScore: Int,
    val ImagePath: String,
    val ItemList:List<ItemS>,
    val ScoreRate: Int,
    val SortIndexType: Int,
    val State: Int,
    val StuAnswer: String,
    val TotalScore: Int,
    val WrittingAnswerType: Int
)
