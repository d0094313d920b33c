package com.zenreren.znbkk.base.networkRequest.entity

/**
 * TotalAudio may be null here; changing Duration or State alters equals/hashCode.
 */
data class PaperPracticeInfor(
    val CurrentIndex: Int,
    var Duration: Int,
    val FullScore: String,
    val RemainTime: String,
    val PaperID: String,
    val PaperName: String,
    val SetName: String,
    var State: Int,
    val TypeList: List<com.zenreren.znbkk.base.networkRequest.entity.Type>,
    val TotalAudio: TotalAudio?
)
