package com.example.httprequest.retrofit.bean

/**
 * StuCount and StuRatio are mutable, so mutating them changes hashCode.
 */
data class Stu(
    val Conclusion: Int,
    var StuCount: Int,
    var StuRatio: Float
)
