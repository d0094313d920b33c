package com.zenreren.znbkk.base.networkRequest.entity

/**
 * Only AudioSubLeader can change after construction, and it still counts in equals and hashCode.
 */
data class Ques(
    val Index: Int,
    val QuesID: String,
    val QuesIndexText: String,
    val SortIndexList: List<SortIndex>,
    var AudioSubLeader: String = ""
)
