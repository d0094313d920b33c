/*
 * Groups the released papers of one day, with the day given both as text and as a Long.
 */
package com.example.httprequest.retrofit.bean

import com.google.gson.annotations.SerializedName

/**
 * paperIndex is the only mutable field and defaults to 0.
 */
data class ReleasedPaper(
  @SerializedName("PaperIndex") var paperIndex: Int = 0,
  @SerializedName("DayLongTime") val dayLongTime: Long,
  @SerializedName("DayTime") val dayTime: String,
  @SerializedName("ReleasedPaperList") val releasedPaperList: List<ReleasedPaperX>
)
