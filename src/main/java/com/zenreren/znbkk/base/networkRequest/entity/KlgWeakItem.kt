package com.zenreren.znbkk.base.networkRequest.entity

/**
 * This is a plain class, not a data class, so equals and hashCode compare identity rather than
 * field values.
 */
class KlgWeakItem(
    val RzScore: Double,
    val ScoreSize: Double,
    val TestRate: Double,
    val TestReq: Double,
    val UniqueCode: String,
    val ZsdName: String
)
