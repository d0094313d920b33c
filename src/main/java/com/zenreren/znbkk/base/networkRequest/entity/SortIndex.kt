package com.zenreren.znbkk.base.networkRequest.entity

/**
 * Only the two answer flags may change; score, rate and state stay fixed.
 */
data class SortIndex(
    var IsAnswer: Boolean,
    var IsScanAnswer: Boolean,
    val Score: Double,
    val ScoreRate: Double,
    val SortIndex: String,
    val State: Int,
    val NewSortIndex: String

)
