/*
 * Holds the rank, index and score values of an overview response, each parsed by Gson as an Int
 * from its quoted JSON key.
 */
package com.zenreren.znbkxx.stuanalysis.bean

import com.google.gson.annotations.SerializedName

data class IndexAndScoreInfo(
    @SerializedName("ClassRank") val classRank: Int,
    @SerializedName("FullScore") val fullScore: Int,
    @SerializedName("GradeRank") val gradeRank: Int,
    @SerializedName("IndexChange") val indexChange: Int,
    @SerializedName("PersonIndex") val personIndex: Int,
    @SerializedName("PersonScore") val personScore: Int,
    @SerializedName("ScoreChange") val scoreChange: Int
)
