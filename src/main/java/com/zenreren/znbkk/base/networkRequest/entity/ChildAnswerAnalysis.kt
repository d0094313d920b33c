package com.zenreren.znbkk.base.networkRequest.entity

/**
 * EvalScore is a String while TotalScore and ScoreRate are Double; convert before comparing.
 */
data class ChildAnswerAnalysis(
    val AudioPath: String,
    val ChildIndex: Int,
    val EvalScore: String,
    val ImagePath: String,
    val ItemAnswer: String,
    val ItemList: List<ItemRecognition>,
    val ScoreRate: Double,
    val SortIndexType: Int,
    val State: Int,
    val StuAnswer: String,
    val TotalScore: Double,
    val WrittingAnswerType: Int
)
