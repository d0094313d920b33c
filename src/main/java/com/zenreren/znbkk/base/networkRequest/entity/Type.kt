package com.zenreren.znbkk.base.networkRequest.entity

/**
 * Groups one question type with its answer, detail and question lists.
 */
data class Type(
    val TypeLeader: String,
    val EvalType: Int,
    val GenreID: Int,
    val GenreName: String,
    val QuesAnswerList: List<QuesAnswer>,
    val QuesDetailList: List<QuesDetailPractice>,
    val QuesList: List<Ques>,
    val TypeIndex: Int,
    val TypeName: String,
    val TypeNo: String,
    val LevelType :Int,
    val ExampleMsg:String
)
