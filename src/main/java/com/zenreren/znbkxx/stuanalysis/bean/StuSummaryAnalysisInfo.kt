package com.zenreren.znbkxx.stuanalysis.bean

/**
 * Fields are val, so use copy() to change a count.
 */
data class StuSummaryAnalysisInfo(
    val ConsolidateQuesCount: Int,
    val PaperCount: Int,
    val TrainNewWords: Int,
    val UsingDays: Int,
    val ZsdCount: Int
)
