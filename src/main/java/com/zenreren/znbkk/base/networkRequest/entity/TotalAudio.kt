package com.zenreren.znbkk.base.networkRequest.entity

/**
 * 整卷音频（听力）：地址与时长（秒）
 */
data class TotalAudio(
    val Path: String,
    val Duration: Int
)
