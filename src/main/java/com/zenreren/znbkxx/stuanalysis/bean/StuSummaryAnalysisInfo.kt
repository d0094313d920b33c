/*
 * Holds the summary counts of an overview response; Gson reads each whole-number count from its
 * quoted JSON key into an Int.
 */
package com.zenreren.znbkxx.stuanalysis.bean

import com.google.gson.annotations.SerializedName

data class StuSummaryAnalysisInfo(
    @SerializedName("ConsolidateQuesCount") val consolidateQuesCount: Int,
    @SerializedName("PaperCount") val paperCount: Int,
    @SerializedName("TrainNewWords") val trainNewWords: Int,
    @SerializedName("UsingDays") val usingDays: Int,
    @SerializedName("ZsdCount") val zsdCount: Int
)
