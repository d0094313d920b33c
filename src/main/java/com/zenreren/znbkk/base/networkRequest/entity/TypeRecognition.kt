package com.zenreren.znbkk.base.networkRequest.entity

import com.google.gson.annotations.SerializedName

//封装试卷类型识别数据
data class TypeRecognition(
    @SerializedName("EvalScore") val evalScore: String,
    @SerializedName("EvalType") val evalType: Int,
    @SerializedName("GenreID") val genreID: String,
    @SerializedName("GenreName") val genreName: String,
    @SerializedName("LevelType") val levelType: Int,
    @SerializedName("QuesAnswerList") val quesAnswerList: List<QuesAnswerRecognition>,
    @SerializedName("QuesDetailList") val quesDetailList: List<QuesDetailRecognition>,
    @SerializedName("QuesList") val quesList: List<QuesRecognition>,
    @SerializedName("TotalScore") val totalScore: Double,
    @SerializedName("TypeIndex") val typeIndex: Int,
    @SerializedName("TypeLeader") val typeLeader: String,
    @SerializedName("TypeName") val typeName: String,
    @SerializedName("TypeNo") val typeNo: String,
    @SerializedName("ExampleMsg") val exampleMsg: String

)
