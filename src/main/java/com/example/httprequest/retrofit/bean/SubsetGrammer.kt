package com.example.httprequest.retrofit.bean

/**
 * isCheck is mutable and part of equals/hashCode, so toggling it changes the hash.
 */
data class SubsetGrammer(
    var isCheck:Boolean,
    val BadNum: Int,
    val GoodNum: Int,
    val GrammerZsdList: List<GrammerZsd>,
    val MediumNum: Int,
    val U_TopicMasteredLevel: String,
    val U_TopicMasteredRate: Float,
    val U_TopicName: String,
    val U_TopicScoreRate: Float
)
