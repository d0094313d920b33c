package com.example.httprequest.retrofit.bean

/**
 * StuCountProportion is stored as given; nothing here derives it from StuCount.
 */
data class GrammerMasteredMap(
    val MasteredConclusion: Int,
    val StuCount: Int,
    val StuCountProportion: Float
)
