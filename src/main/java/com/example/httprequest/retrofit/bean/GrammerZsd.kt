package com.example.httprequest.retrofit.bean

/**
 * Mastery level is held as a String, while every score and rate is a Float.
 */
data class GrammerZsd (
    //优秀得分
    val ClassExcellentScore: Float,
    //掌握几率
    val ClassMasteredLevel: String,
    val ClassScore: Float,
    //标准得分
    val ClassStandardScore: Float,
    //测试次数
    val ClassStudyTimes: Int,
    val KlgUniqueID: String,
    //平均正确率
    val TestRate: Float,
    //平均得分率
    val ScoreRate: Float,
    val ZsdString: String
)
