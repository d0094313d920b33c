/*
 * Describes one question of a paper as parsed by Gson: its content, correct answer, the student's
 * answer, scoring rates and the linked KlgA entries.
 */
package com.example.httprequest.retrofit.bean

import com.google.gson.annotations.SerializedName

/**
 * Every property is val with no default, so a changed question is made with copy(). Scores and
 * rates here are Doubles, unlike the string scores of the paper.
 */
data class QuesA(
    @SerializedName("State") val state: Int,
    @SerializedName("StuAnswer") val stuAnswer: String,
    @SerializedName("TotalScore") val totalScore: Double,

    @SerializedName("ScoreRate") val scoreRate: Double,

    @SerializedName("GenreID") val genreID: Int,

    @SerializedName("Klgs") val klgs: List<KlgA>,

    // 题目对应的正确答案
    @SerializedName("QuesAnswer") val quesAnswer: String,

    // 题目名称
    @SerializedName("QuesContent") val quesContent: String,

    // 题目编号
    @SerializedName("QuesID") val quesID: String,

    // 题号
    @SerializedName("QuesIndex") val quesIndex: Int,

    @SerializedName("ResPath") val resPath: String,

    @SerializedName("TestRate") val testRate: Double,

    @SerializedName("TypeNo") val typeNo: String
)
