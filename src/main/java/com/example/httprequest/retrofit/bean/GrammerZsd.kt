/*
 * Holds one knowledge point's class-level grammar statistics, read from JSON whose capitalized
 * keys the SerializedName annotations map onto these camelCase properties.
 */
package com.example.httprequest.retrofit.bean

import com.google.gson.annotations.SerializedName

/**
 * Every property is a read-only val with no default, so each instance is fixed once parsed.
 */
data class GrammerZsd (
    //优秀得分
    @SerializedName("ClassExcellentScore") val classExcellentScore: Float,
    //掌握几率
    @SerializedName("ClassMasteredLevel") val classMasteredLevel: String,
    @SerializedName("ClassScore") val classScore: Float,
    //标准得分
    @SerializedName("ClassStandardScore") val classStandardScore: Float,
    //测试次数
    @SerializedName("ClassStudyTimes") val classStudyTimes: Int,
    @SerializedName("KlgUniqueID") val klgUniqueID: String,
    //平均正确率
    @SerializedName("TestRate") val testRate: Float,
    //平均得分率
    @SerializedName("ScoreRate") val scoreRate: Float,
    @SerializedName("ZsdString") val zsdString: String
)
