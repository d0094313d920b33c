package com.zenreren.znbkk.base.networkRequest.entity

import com.google.gson.annotations.SerializedName

/**
 * 最爱错题的小题实例
 *
 */
data class ChildFav(
    @SerializedName("ChildAnalysis") val childAnalysis: String,
    @SerializedName("ChildAnswer") val childAnswer: String,
    @SerializedName("ChildAnswerType") val childAnswerType: Int,
    @SerializedName("ChildAsk") val childAsk: String,
    @SerializedName("ChildDisplay") val childDisplay: String,
    @SerializedName("ChildSectionName") val childSectionName: String,
    @SerializedName("ChildAudio") val childAudio: ChildAudioFav,
    @SerializedName("ChildOptionList") val childOptionList: List<ChildOptionFav>,
    @SerializedName("ItemList") val itemList: List<ItemFav>,
    @SerializedName("IsIndentChildAnswer") @get:JvmName("getIsIndentChildAnswer") val isIndentChildAnswer: Boolean,
    @SerializedName("IsIndentChildAsk") @get:JvmName("getIsIndentChildAsk") val isIndentChildAsk: Boolean,
    @SerializedName("SortIndexType") val sortIndexType: Int
)
