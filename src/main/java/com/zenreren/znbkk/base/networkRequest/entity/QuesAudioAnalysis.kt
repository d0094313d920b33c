package com.zenreren.znbkk.base.networkRequest.entity

/**
 * TimeLength is a nullable String here, whereas QuesAudioW holds an Int.
 */
data class QuesAudioAnalysis(
    val Article: String,
    val Path: String,
    val TimeLength: String?
)
