/*
 * Maps one question type from JSON through Gson, each annotation binding a capitalized key to a
 * property, and groups three lists of answers, practice details and questions with the type's
 * numbering, genre, level and example text.
 */
package com.zenreren.znbkk.base.networkRequest.entity

import com.google.gson.annotations.SerializedName

data class Type(
    @SerializedName("TypeLeader") val typeLeader: String,
    @SerializedName("EvalType") val evalType: Int,
    @SerializedName("GenreID") val genreID: Int,
    @SerializedName("GenreName") val genreName: String,
    @SerializedName("QuesAnswerList") val quesAnswerList: List<QuesAnswer>,
    @SerializedName("QuesDetailList") val quesDetailList: List<QuesDetailPractice>,
    @SerializedName("QuesList") val quesList: List<Ques>,
    @SerializedName("TypeIndex") val typeIndex: Int,
    @SerializedName("TypeName") val typeName: String,
    @SerializedName("TypeNo") val typeNo: String,
    @SerializedName("LevelType") val levelType:Int,
    @SerializedName("ExampleMsg") val exampleMsg:String
)
