package com.zenreren.znbkxx.outschool.bean

import com.google.gson.annotations.SerializedName

/**
 * 一对一已开通页顶部：上次与本次的认知指数、预估分，以及指数刻度与分数刻度（最后一项为刻度上限）
 */
data class IndexScoreBean(
    @SerializedName("LastPaperIndex") val lastPaperIndex: Double,
    @SerializedName("CurrentIndex") val currentIndex: Double,
    @SerializedName("RangeList") val rangeList: List<String>,
    @SerializedName("ScoreRangeList") val scoreRangeList: List<String>,
    @SerializedName("CurrEstimateScore") val currEstimateScore: Double,
    @SerializedName("LastEstimateScore") val lastEstimateScore: Double
)
