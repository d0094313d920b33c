package com.zenreren.znbkk.base.networkRequest.entity

import com.google.gson.annotations.SerializedName

/**
 * Scores and rates are held as strings, so parse them before doing arithmetic; counts are Int.
 */
data class PaperAnalysisInfo(
    @SerializedName("FullScore") val fullScore: String,
    @SerializedName("AvgScore") val avgScore: String,
    @SerializedName("BestRate") val bestRate: String,
    @SerializedName("CompleteEvalCount") val completeEvalCount: Int,
    @SerializedName("NoSubmitCount") val noSubmitCount: Int,
    @SerializedName("PaperID") val paperID: String,
    @SerializedName("PaperName") val paperName: String,
    @SerializedName("SetName") val setName: String,
    @SerializedName("SetID") val setID: String,
    @SerializedName("PassRate") val passRate: String,
    @SerializedName("StuScoreList") val stuScoreList: List<StuScore>,
    @SerializedName("SubmitCount") val submitCount: Int,
    @SerializedName("TopScore") val topScore: String,
    @SerializedName("TotalStuNum") val totalStuNum: Int,
    @SerializedName("TypeScoreRateList") val typeScoreRateList: List<TypeScoreRate>
)
