package com.zenreren.znbkxx.testreview.quesComment.data

/**
 * All three properties take part in equals, hashCode and copy.
 */
data class CommentChildAudio(
    val Article: String,
    val Duration: Double,
    val Path: String
)
