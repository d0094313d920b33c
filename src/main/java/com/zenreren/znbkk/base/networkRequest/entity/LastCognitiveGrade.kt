package com.zenreren.znbkk.base.networkRequest.entity

/**
 * Non-null CognitiveGradeName, so Kotlin callers read it without a null check.
 */
data class LastCognitiveGrade(
    val CognitiveGradeName: String
)
