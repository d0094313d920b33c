package com.zenreren.znbkk.base.cognitiveNet.retrofit.bean

//StuID: 标识
//PhotoPath: 照片路径
//StuName: 姓名
//Index: 序号
//CurrentIndex: 当前层级编号
//ClassRank: 班级排名
//ZH: 综合能力
//YD: 阅读能力
//TL: 听力能力
//KY: 口语能力
//PredictedScore: 预测成绩
//VocabularyScore: 词汇成绩
data class StuReportDetailInfo(
    val ClassRank: String,
    val CurrentIndex: String,
    val Index: Int,
    val KY: String,
    val PhotoPath: String,
    val PredictedScore: String,
    val StuID: String,
    val StuName: String,
    val TL: String,
    val VocabularyScore: String,
    val XZ: String,
    val YD: String,
    val ZH: String
)
