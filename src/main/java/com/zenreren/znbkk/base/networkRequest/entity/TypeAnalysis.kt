package com.zenreren.znbkk.base.networkRequest.entity

/**
 * Scores here are strings, unlike the numeric fields beside them.
 */
data class TypeAnalysis(
    val EvalType: Int,
    val EvalScore: String,
    val GenreID: Int,
    val GenreName: String,
    val LevelType: Int,
    val QuesAnswerList: List<QuesAnswerAnalysis>,
    val QuesDetailList: List<QuesDetailAnalysis>,
    val QuesList: List<QuesAnalysis>,
    val TotalScore: String,
    val TypeIndex: Int,
    val TypeName: String,
    val TypeNo: String
)
