package com.zenreren.znbkxx.testreview.quesComment.data

/**
 * TypeList may be empty; each QuesType carries its own QuesList.
 */
data class QuesAnalysis(
    val PaperID: String,
    val PaperName: String,
    val SetID: String,
    val SetName: String,
    val TypeList: List<QuesType>
)
