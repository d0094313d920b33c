package com.example.httprequest.retrofit.bean

/**
 * Pairs a knowledge point's name with its code; neither String may be null.
 */
data class KlgA(
    //名字
    val Name: String,
    //知识点编码
    val UniqueCode: String
)
