package com.zenreren.znbkxx.outschool.bean

import com.google.gson.annotations.SerializedName

/**
 * 试卷概况：是否已作答
 */
data class PaperBriefBean(
    @SerializedName("IsAnswered") @get:JvmName("getIsAnswered") val isAnswered: Boolean
)
