/*
 * Maps a question type's analysis from JSON through Gson, with the same numbering, genre and level
 * keys as Type, total and evaluated scores that arrive as strings, and analysis lists of answers,
 * details and questions.
 */
package com.zenreren.znbkk.base.networkRequest.entity

import com.google.gson.annotations.SerializedName

data class TypeAnalysis(
    @SerializedName("EvalType") val evalType: Int,
    @SerializedName("EvalScore") val evalScore: String,
    @SerializedName("GenreID") val genreID: Int,
    @SerializedName("GenreName") val genreName: String,
    @SerializedName("LevelType") val levelType: Int,
    @SerializedName("QuesAnswerList") val quesAnswerList: List<QuesAnswerAnalysis>,
    @SerializedName("QuesDetailList") val quesDetailList: List<QuesDetailAnalysis>,
    @SerializedName("QuesList") val quesList: List<QuesAnalysis>,
    @SerializedName("TotalScore") val totalScore: String,
    @SerializedName("TypeIndex") val typeIndex: Int,
    @SerializedName("TypeName") val typeName: String,
    @SerializedName("TypeNo") val typeNo: String
)
