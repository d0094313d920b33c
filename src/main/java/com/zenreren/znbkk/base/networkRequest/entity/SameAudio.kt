package com.zenreren.znbkk.base.networkRequest.entity

/**
 * Capitalized property names are kept as-is; renaming one changes its serialized key.
 */
data class SameAudio(
    val Duration: Int,
    val Path: String,
    val Type: Int
)
