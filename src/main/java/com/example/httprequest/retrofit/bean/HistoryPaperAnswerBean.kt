/*
 * Pairs a list of released papers with a list of student paper score entries for one time index.
 */
package com.example.httprequest.retrofit.bean

import com.google.gson.annotations.SerializedName

/**
 * Only timeIndex is a var defaulting to 0, so it can be reassigned after parsing.
 */
data class HistoryPaperAnswerBean(
    @SerializedName("TimeIndex") var timeIndex: Int = 0,
    @SerializedName("ReleasedPaperList") val releasedPaperList: List<ReleasedPaper>,
    @SerializedName("StuPaperScoreMap") val stuPaperScoreMap: List<StuPaperScoreMap>
)
