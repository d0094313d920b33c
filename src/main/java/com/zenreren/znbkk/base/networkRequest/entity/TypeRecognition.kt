package com.zenreren.znbkk.base.networkRequest.entity

//封装试卷类型识别数据
data class TypeRecognition(
    val EvalScore: String,
    val EvalType: Int,
    val GenreID: String,
    val GenreName: String,
    val LevelType: Int,
    val QuesAnswerList: List<QuesAnswerRecognition>,
    val QuesDetailList: List<QuesDetailRecognition>,
    val QuesList: List<QuesRecognition>,
    val TotalScore: Double,
    val TypeIndex: Int,
    val TypeLeader: String,
    val TypeName: String,
    val TypeNo: String,
    val ExampleMsg: String

)
