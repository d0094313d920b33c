/*
 * Holds a paper's graded result as parsed by Gson, with each @SerializedName mapping a capitalised
 * JSON key to a camelCase property. Overall scores arrive as text while the objective and
 * subjective parts are numbers, and per-type detail sits in typeList.
 */
package com.zenreren.znbkk.base.networkRequest.entity

import com.google.gson.annotations.SerializedName

/**
 * Only score and typeList are var, so those two alone can be reassigned once Gson has built the
 * object; every other property keeps its parsed value.
 */
data class PaperAnalysisInfor(
    @SerializedName("CurrentIndex") val currentIndex: Int,
    @SerializedName("AverageScore") val averageScore: String,
    @SerializedName("Duration") val duration: Int,
    @SerializedName("FullScore") val fullScore: String,
    @SerializedName("HighestScore") val highestScore: String,
    @SerializedName("ObjectiveFullScore") val objectiveFullScore: Double,
    @SerializedName("ObjectiveScore") val objectiveScore: Double,
    @SerializedName("PaperScoreRate") val paperScoreRate: String,
    @SerializedName("PaperID") val paperID: String,
    @SerializedName("PaperName") val paperName: String,
    @SerializedName("SetName") val setName: String,
    @SerializedName("Score") var score: String,
    @SerializedName("State") val state: Int,
    @SerializedName("SubjectiveFullScore") val subjectiveFullScore: Double,
    @SerializedName("SubjectiveScore") val subjectiveScore: Double,
    @SerializedName("TotalAudio") val totalAudio: TotalAudio,
    @SerializedName("TypeList") var typeList: List<com.zenreren.znbkk.base.networkRequest.entity.TypeAnalysis>
){

}
