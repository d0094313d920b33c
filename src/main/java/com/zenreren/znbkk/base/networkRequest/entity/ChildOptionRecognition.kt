package com.zenreren.znbkk.base.networkRequest.entity

import com.google.gson.annotations.SerializedName

/**
 * 名师题识别
 *
 */
data class ChildOptionRecognition(
        @SerializedName("Option") val option: String,
        @SerializedName("OptionIndex") val optionIndex: String,
        @SerializedName("ShowType") val showType: Int
)
