package com.zenreren.znbkk.base.networkRequest.entity

/**
 * Scores and the rate are Strings, so parse them before comparing or averaging.
 */
data class PaperResult(
    val Duration: Int,
    val FullScore: String,
    val PaperID: String,
    val PaperName: String,
    val Score: String,
    val SetName: String,
    val State: Int,
    val ClassHighestScore: String,
    val ClassAverageScore: String,
    val PaperScoreRate: String,
    val TypeList: List<TypeRecognition>
)
