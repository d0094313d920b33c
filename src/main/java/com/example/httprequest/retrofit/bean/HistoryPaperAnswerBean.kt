package com.example.httprequest.retrofit.bean

/**
 * TimeIndex alone is mutable and defaults to 0; both lists are read-only.
 */
data class HistoryPaperAnswerBean(
    var TimeIndex: Int = 0,
    val ReleasedPaperList: List<ReleasedPaper>,
    val StuPaperScoreMap: List<StuPaperScoreMap>
)
