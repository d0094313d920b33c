package com.zenreren.znbkk.base.networkRequest.entity

/**
 * Field-for-field like QuesAudioAnalysis, and TimeLength may be null.
 */
data class QuesAudioRecognition(
    val Article: String,
    val Path: String,
    val TimeLength: String?
)
