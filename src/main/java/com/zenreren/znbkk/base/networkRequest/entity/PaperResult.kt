/*
 * Holds one paper's scored result, parsed by Gson from capitalized JSON keys.
 */
package com.zenreren.znbkk.base.networkRequest.entity

import com.google.gson.annotations.SerializedName

/**
 * Scores, full score and score rate arrive as strings and must be parsed before any arithmetic;
 * typeList carries nested TypeRecognition entries.
 */
data class PaperResult(
    @SerializedName("Duration") val duration: Int,
    @SerializedName("FullScore") val fullScore: String,
    @SerializedName("PaperID") val paperID: String,
    @SerializedName("PaperName") val paperName: String,
    @SerializedName("Score") val score: String,
    @SerializedName("SetName") val setName: String,
    @SerializedName("State") val state: Int,
    @SerializedName("ClassHighestScore") val classHighestScore: String,
    @SerializedName("ClassAverageScore") val classAverageScore: String,
    @SerializedName("PaperScoreRate") val paperScoreRate: String,
    @SerializedName("TypeList") val typeList: List<TypeRecognition>
)
