package com.zenreren.znbkk.base.networkRequest.entity

/**
 * TimeLength is a non-null String here, unlike the Int in ChildAudioW.
 */
data class ChildAudioRecognition(
    val Article: String,
    val Path: String,
    val TimeLength: String
)
