package com.zenreren.znbkk.base.networkRequest.entity

import com.google.gson.annotations.SerializedName

//试卷的题型信息class
data class TypeScoreRate(
    @SerializedName("AnswerLength") val answerLength: String,
    @SerializedName("AvgScore") val avgScore: String,
    @SerializedName("GenreID") val genreID: String,
    @SerializedName("GenreName") val genreName: String?,
    @SerializedName("Proportion") val proportion: String,
    @SerializedName("QuesScoreRateList") var quesScoreRateList: List<QuesScoreRate>,
    @SerializedName("ScoreRate") val scoreRate: String,
    @SerializedName("TotalScore") val totalScore: String,
    @SerializedName("TypeIndex") val typeIndex: Int,
    @SerializedName("TypeName") val typeName: String,
    @SerializedName("TypeNo") val typeNo: String
)
