package com.zenreren.znbkk.base.networkRequest.entity

/**
 * Scores are strings; only the cognition, grammar and vocabulary scores and their changes may be
 * null.
 */
data class StuScore(
        val AnswerLength: String,
        val CognitionChangeScore: String?,
        val CognitionScore: String?,
        val GrammerChangeScore: String?,
        val GrammerScore: String?,
        val VocabularyChangeScore: String?,
        val VocabularyScore: String?,
        val ObjectiveScore: String,
        val Rank: String,
        val Score: String,
        val ScoreRate: String,
        val Section: String,
        val StuID: String,
        val StuName: String,
        val SubjectiveScore: String
)
