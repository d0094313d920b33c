/*
 * Holds one row of a student's scores as Gson parses it from JSON, with no logic of its own. Every
 * score, rank, rate and length arrives as a String.
 */
package com.zenreren.znbkk.base.networkRequest.entity

import com.google.gson.annotations.SerializedName

/**
 * Only the three cognition, grammar and vocabulary score pairs are nullable. Gson fills fields by
 * reflection, so a key missing from the JSON can still leave a non-null field null.
 */
data class StuScore(
        @SerializedName("AnswerLength") val answerLength: String,
        @SerializedName("CognitionChangeScore") val cognitionChangeScore: String?,
        @SerializedName("CognitionScore") val cognitionScore: String?,
        @SerializedName("GrammerChangeScore") val grammerChangeScore: String?,
        @SerializedName("GrammerScore") val grammerScore: String?,
        @SerializedName("VocabularyChangeScore") val vocabularyChangeScore: String?,
        @SerializedName("VocabularyScore") val vocabularyScore: String?,
        @SerializedName("ObjectiveScore") val objectiveScore: String,
        @SerializedName("Rank") val rank: String,
        @SerializedName("Score") val score: String,
        @SerializedName("ScoreRate") val scoreRate: String,
        @SerializedName("Section") val section: String,
        @SerializedName("StuID") val stuID: String,
        @SerializedName("StuName") val stuName: String,
        @SerializedName("SubjectiveScore") val subjectiveScore: String
)
