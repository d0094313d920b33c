package com.zenreren.znbkk.base.networkRequest.entity

import com.google.gson.annotations.SerializedName

/**
 * 整卷音频（听力）：地址与时长（秒）
 */
data class TotalAudio(
    @SerializedName("Path") val path: String,
    @SerializedName("Duration") val duration: Int
)
