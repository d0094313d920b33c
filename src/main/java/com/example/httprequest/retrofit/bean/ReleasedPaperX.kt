/*
 * Describes one released paper as Gson reads it: its name, ID and date both as text and as a Long,
 * plus its average score, full score and score rate as Doubles.
 */
package com.example.httprequest.retrofit.bean

import com.google.gson.annotations.SerializedName

data class ReleasedPaperX(
    @SerializedName("DateTime") val dateTime: String,
    @SerializedName("PaperAvgScore") val paperAvgScore: Double,
    @SerializedName("PaperFullScore") val paperFullScore: Double,
    @SerializedName("PaperID") val paperID: String,
    @SerializedName("PaperLongTime") val paperLongTime: Long,
    @SerializedName("PaperName") val paperName: String,
    @SerializedName("PaperScoreRate") val paperScoreRate: Double
)
