package com.zenreren.znbkk.base.networkRequest.entity

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

/**
 * 题目得分分析
 * @property QuesAnswer 我的答案，选择题有用
 * @property AnswerLength 选择题的正确答案长度
 * @property SortIndexList ArrayList<String>
 * @property TotalScore String 试题总分
 * @property QuesID String 题目ID
 * @property AvgScore String  年级平均分
 * @property ScoreRate String 我的得分
 * @property SortIndex String  题目序号
 */
data class QuesScoreRate(
    @SerializedName("QuesIndex") val quesIndex: String,
    @SerializedName("QuesAnswer") val quesAnswer: String,
    @SerializedName("AnswerLength") val answerLength: String,
    @SerializedName("AvgScore") val avgScore: String,
    @SerializedName("QuesID") val quesID: String,
    @SerializedName("SortIndex") val sortIndex: String,
    @SerializedName("SortIndexList") val sortIndexList: ArrayList<String>,
    @SerializedName("ScoreRate") val scoreRate: String,
    @SerializedName("TotalScore") val totalScore: String
)
