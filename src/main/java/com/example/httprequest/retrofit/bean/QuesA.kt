package com.example.httprequest.retrofit.bean

/**
 * One item of QuesList. Every field is val, so an item never changes once built.
 */
data class QuesA(
    val State: Int,
    val StuAnswer: String,
    val TotalScore: Double,

    val ScoreRate: Double,

    val GenreID: Int,

    val Klgs: List<KlgA>,

    // 题目对应的正确答案
    val QuesAnswer: String,

    // 题目名称
    val QuesContent: String,

    // 题目编号
    val QuesID: String,

    // 题号
    val QuesIndex: Int,

    val ResPath: String,

    val TestRate: Double,

    val TypeNo: String
)
