package com.zenreren.znbkk.base.networkRequest.entity

import com.google.gson.annotations.SerializedName

/**
 * 最爱错题小题选项
 *
 */
data class ChildOptionFav(
    @SerializedName("IsRight") @get:JvmName("getIsRight") val isRight: Boolean,
    @SerializedName("Option") val option: String,
    @SerializedName("OptionIndex") val optionIndex: String,
    @SerializedName("Rate") val rate: String,
    @SerializedName("ShowType") val showType: Int,
    @SerializedName("StuCount") val stuCount: String
)
