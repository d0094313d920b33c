package com.zenreren.znbkk.base.networkRequest.entity

import com.google.gson.annotations.SerializedName

/**
 * 同类题的一个小题
 */
data class ChildSame(
    @SerializedName("ChildAnalysis") val childAnalysis: String,
    @SerializedName("ChildAnswer") val childAnswer: String,
    @SerializedName("ChildAnswerType") val childAnswerType: Int,
    @SerializedName("ChildAsk") val childAsk: String,
    @SerializedName("ChildOptionList") val childOptionList: List<ChildOptionSame>,
    @SerializedName("SortIndexType") val sortIndexType: Int,
    @SerializedName("ItemList") val itemList: List<ItemSame>
)
