package com.zenreren.znbkk.base.networkRequest.entity

import com.google.gson.annotations.SerializedName
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 错题详情小题选项
 *
 */
@Parcelize
data class ChildOptionW(
    @SerializedName("Option") val option: String,
    @SerializedName("OptionIndex") val optionIndex: String,
    @SerializedName("StuCount") val stuCount: String,
    @SerializedName("ShowType") val showType: Int,
    @SerializedName("Rate") val rate: String,
    @SerializedName("IsRight") @get:JvmName("getIsRight") val isRight: Boolean
) : Parcelable
