package com.zenreren.znbkxx.testreview.quesComment.data

/**
 * Holds one audio path; Path is a non-null String with no default.
 */
data class Audio(
    val Path: String
)
