package com.zenreren.znbkk.base.networkRequest.entity

/**
 * Immutable; instances are equal only when Path, Duration and Type match.
 */
data class PaperAudio(
    val Path: String,
    val Duration: Int,
    val Type: Int
)
