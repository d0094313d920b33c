package com.zenreren.znbkk.base.networkRequest.entity

import com.google.gson.annotations.SerializedName

/**
 * 相同错题小题所有错题实例选项
 *
 */
data class ChildOptionSame(
    @SerializedName("IsRight") @get:JvmName("getIsRight") val isRight: Boolean,
    @SerializedName("Option") val option: String,
    @SerializedName("OptionIndex") val optionIndex: String,
    @SerializedName("Rate") val rate: String,
    @SerializedName("StuCount") val stuCount: String,
    @SerializedName("ShowType") val showType: Int
)
