package com.zenreren.znbkk.base.networkRequest.entity

/**
 * Mutable fields feed equals and hashCode, so changing them breaks hash lookups.
 */
data class SortIndexAnalysis(
    var IsAnswer: Boolean,
    var IsScanAnswer: Boolean,
    var Score: Double,
    var ScoreRate: Double,
    val SortIndex: String,
    var State: Int,
    val NewSortIndex: String


)
