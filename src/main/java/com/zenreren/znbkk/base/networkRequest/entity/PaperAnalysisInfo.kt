/*
 * Holds one paper's result summary: scores and rates as strings, counts as integers, plus
 * per-student scores and per-type score rates.
 */
package com.zenreren.znbkk.base.networkRequest.entity

data class PaperAnalysisInfo(
    val FullScore: String,
    val AvgScore: String,
    val BestRate: String,
    val CompleteEvalCount: Int,
    val NoSubmitCount: Int,
    val PaperID: String,
    val PaperName: String,
    val SetName: String,
    val SetID: String,
    val PassRate: String,
    val StuScoreList: List<StuScore>,
    val SubmitCount: Int,
    val TopScore: String,
    val TotalStuNum: Int,
    val TypeScoreRateList: List<TypeScoreRate>
)
