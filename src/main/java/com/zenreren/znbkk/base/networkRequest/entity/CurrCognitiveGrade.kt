package com.zenreren.znbkk.base.networkRequest.entity

/**
 * Wraps a single grade name, which cannot be null.
 */
data class CurrCognitiveGrade(
    val CognitiveGradeName: String
)
