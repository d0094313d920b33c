package com.zenreren.znbkk.base.networkRequest.entity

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
    val QuesIndex: String,
    val QuesAnswer: String,
    val AnswerLength: String,
    val AvgScore: String,
    val QuesID: String,
    val SortIndex: String,
    val SortIndexList: ArrayList<String>,
    val ScoreRate: String,
    val TotalScore: String
)
