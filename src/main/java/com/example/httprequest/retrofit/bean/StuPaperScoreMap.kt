/*
 * Describes one score range and its student count; both bounds arrive as strings and need parsing
 * before numeric comparison.
 */
package com.example.httprequest.retrofit.bean

import com.google.gson.annotations.SerializedName

data class StuPaperScoreMap(
    @SerializedName("RangeMaxScore") val rangeMaxScore: String,
    @SerializedName("RangeMinScore") val rangeMinScore: String,
    @SerializedName("StuCount") val stuCount: Int
)
