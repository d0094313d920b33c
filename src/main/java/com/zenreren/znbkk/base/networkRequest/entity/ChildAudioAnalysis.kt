package com.zenreren.znbkk.base.networkRequest.entity

/**
 * TimeLength may be null here; callers must handle a missing length.
 */
data class ChildAudioAnalysis(
    val Path: String,
    val TimeLength: String?
)
