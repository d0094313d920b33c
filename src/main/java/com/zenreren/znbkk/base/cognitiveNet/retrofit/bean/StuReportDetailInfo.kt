package com.zenreren.znbkk.base.cognitiveNet.retrofit.bean

import com.google.gson.annotations.SerializedName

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
    @SerializedName("ClassRank") val classRank: String,
    @SerializedName("CurrentIndex") val currentIndex: String,
    @SerializedName("Index") val index: Int,
    @SerializedName("KY") val ky: String,
    @SerializedName("PhotoPath") val photoPath: String,
    @SerializedName("PredictedScore") val predictedScore: String,
    @SerializedName("StuID") val stuID: String,
    @SerializedName("StuName") val stuName: String,
    @SerializedName("TL") val tl: String,
    @SerializedName("VocabularyScore") val vocabularyScore: String,
    @SerializedName("XZ") val xz: String,
    @SerializedName("YD") val yd: String,
    @SerializedName("ZH") val zh: String
)
