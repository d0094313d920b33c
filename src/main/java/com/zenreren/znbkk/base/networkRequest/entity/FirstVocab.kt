package com.zenreren.znbkk.base.networkRequest.entity

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import java.math.BigDecimal

/**
 * 学生词汇知识点：个人得分、正确率与掌握等级。
 * 与 com.example.httprequest.retrofit.bean.FirstVocab（班级统计，Float 成绩）同名而字段不同。
 */
@Parcelize
data class FirstVocab(
    @SerializedName("KlgUniqueID") val klgUniqueID: String,
    @SerializedName("ZsdString") val zsdString: String,
    @SerializedName("MasteredLevel") val masteredLevel: String, // 掌握等级
    @SerializedName("PersonalScore") val personalScore: BigDecimal, // 个人得分
    @SerializedName("ScoreRate") val scoreRate: BigDecimal, // 得分率
    @SerializedName("TestRate") val testRate: BigDecimal // 正确率
) : Parcelable
