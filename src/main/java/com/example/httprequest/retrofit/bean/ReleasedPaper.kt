package com.example.httprequest.retrofit.bean

/**
 * PaperIndex is the only mutable property; changing it alters equals and hashCode.
 */
data class ReleasedPaper(
  var PaperIndex: Int = 0,
  val DayLongTime: Long,
  val DayTime: String,
  val ReleasedPaperList: List<ReleasedPaperX>
)
