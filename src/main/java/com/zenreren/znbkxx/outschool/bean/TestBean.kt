package com.zenreren.znbkxx.outschool.bean

/**
 * 线下测评中的一份试卷：序号、预估分、有效率、难度与知识点覆盖率
 */
data class TestBean(
    val num: Int,
    val forecastScore: Int,
    val effective: String,
    val difficulty: String,
    val coverPoint: String
)
