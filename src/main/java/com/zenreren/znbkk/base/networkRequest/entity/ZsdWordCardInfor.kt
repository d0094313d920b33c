package com.zenreren.znbkk.base.networkRequest.entity

import com.google.gson.annotations.SerializedName

/**
 * 知识点的单词卡片或语法卡片
 */
data class ZsdWordCardInfor(
    @SerializedName("UniqueCode") val uniqueCode: String,
    @SerializedName("Name") val name: String,
    @SerializedName("Content") val content: String
)
