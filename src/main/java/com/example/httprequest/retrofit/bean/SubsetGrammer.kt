/*
 * Carries counts, rates and a nested GrammerZsd list for one topic parsed from JSON.
 */
package com.example.httprequest.retrofit.bean

import com.google.gson.annotations.SerializedName

/**
 * isCheck is the only var and has no SerializedName, so it can be toggled after parsing; Gson
 * leaves it false when JSON omits it.
 */
data class SubsetGrammer(
    var isCheck:Boolean,
    @SerializedName("BadNum") val badNum: Int,
    @SerializedName("GoodNum") val goodNum: Int,
    @SerializedName("GrammerZsdList") val grammerZsdList: List<GrammerZsd>,
    @SerializedName("MediumNum") val mediumNum: Int,
    @SerializedName("U_TopicMasteredLevel") val u_TopicMasteredLevel: String,
    @SerializedName("U_TopicMasteredRate") val u_TopicMasteredRate: Float,
    @SerializedName("U_TopicName") val u_TopicName: String,
    @SerializedName("U_TopicScoreRate") val u_TopicScoreRate: Float
)
