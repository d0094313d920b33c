/*
 * Top level of an overview response: Gson parses the nested object under each quoted JSON key into
 * the matching bean.
 */
package com.zenreren.znbkxx.stuanalysis.bean

import com.google.gson.annotations.SerializedName

data class RzzdOverviewInfo(
    @SerializedName("DetailInfo") val detailInfo: DetailInfo,
    @SerializedName("IndexAndScoreInfo") val indexAndScoreInfo: IndexAndScoreInfo,
    @SerializedName("StuSummaryAnalysisInfo") val stuSummaryAnalysisInfo: StuSummaryAnalysisInfo
)
