/*
 * Describes one child question of a practice item as Gson reads it from JSON, matching each
 * capitalized key named in SerializedName; audio, options and sub-items become nested entity
 * types.
 */
package com.zenreren.znbkk.base.networkRequest.entity

import com.google.gson.annotations.SerializedName

/**
 * JvmName renames the two Boolean getters from the Kotlin default isIndentChildAsk and
 * isIndentChildAnswer to getIsIndentChildAsk and getIsIndentChildAnswer for Java callers.
 */
data class ChildPractice(
    @SerializedName("ChildAnalysis") val childAnalysis: String,
    @SerializedName("ChildAnswer") val childAnswer: String,
    @SerializedName("ChildAnswerType") val childAnswerType: Int,
    @SerializedName("ChildAsk") val childAsk: String,
    @SerializedName("ChildAudio") val childAudio: ChildAudioPractice,
    @SerializedName("ChildOptionList") val childOptionList: List<ChildOptionPractice>,
    @SerializedName("ChildDisplay") val childDisplay: String,
    @SerializedName("ChildSectionName") val childSectionName: String,
    @SerializedName("ItemList") val itemList: List<ItemXPractice>,
    @SerializedName("SortIndexType") val sortIndexType: Int,
    @SerializedName("IsIndentChildAsk") @get:JvmName("getIsIndentChildAsk") val isIndentChildAsk: Boolean,
    @SerializedName("IsIndentChildAnswer") @get:JvmName("getIsIndentChildAnswer") val isIndentChildAnswer: Boolean,

    )
