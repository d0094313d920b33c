/*
 * Same item shape for recognition results, with typed ask and option lists but no word count. Gson
 * maps each property to its @SerializedName key.
 */
package com.zenreren.znbkk.base.networkRequest.entity

import com.google.gson.annotations.SerializedName

/**
 * Java callers read isRemark through getIsRemark(). stuAnswer is the only property that can be
 * reassigned.
 */
data class ItemXRecognition(
    @SerializedName("StuAnswer") var stuAnswer: String,
    @SerializedName("IsRemark") @get:JvmName("getIsRemark") val isRemark: Boolean,
    @SerializedName("ItemAnalysis") val itemAnalysis: String,
    @SerializedName("ItemAnswer") val itemAnswer: String,
    @SerializedName("ItemAskList") val itemAskList: List<ItemAskXPractice>,
    @SerializedName("ItemOptionList") val itemOptionList: List<ItemOptionRecognition>,
    @SerializedName("ItemSortIndex") val itemSortIndex: String,
    @SerializedName("SortIndex") val sortIndex: String
)
