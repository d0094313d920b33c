package com.zenreren.znbkxx.outschool.bean

/**
 * 线下测评的一册试卷：名称、份数、练习人数、预估分、有效率、难度、覆盖率与各份试卷
 */
data class OfflineTestBean(
    val title: String,
    val num: Int,
    val studyCount: Int,
    val forecastScore: Int,
    val effective: String,
    val difficulty: String,
    val coverPoint: String,
    val testList: List<TestBean>
)
