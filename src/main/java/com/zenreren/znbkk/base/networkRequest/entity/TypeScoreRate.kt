package com.zenreren.znbkk.base.networkRequest.entity

//试卷的题型信息class
data class TypeScoreRate(
    val AnswerLength: String,
    val AvgScore: String,
    val GenreID: String,
    val GenreName: String?,
    val Proportion: String,
    var QuesScoreRateList: List<QuesScoreRate>,
    val ScoreRate: String,
    val TotalScore: String,
    val TypeIndex: Int,
    val TypeName: String,
    val TypeNo: String
)
