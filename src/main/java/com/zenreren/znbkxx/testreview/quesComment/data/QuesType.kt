package com.zenreren.znbkxx.testreview.quesComment.data

/**
 * TypeNo is a String, so comparisons are lexical: "10" before "2".
 */
data class QuesType(
    val GenreID: String,
    val GenreName: String,
    val QuesList: List<CommentQues>,
    val TypeName: String,
    val TypeNo: String
)
