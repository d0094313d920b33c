/*
 * Describes one child question of a recognition item as Gson reads it from JSON by the capitalized
 * SerializedName keys, parsing audio, options and sub-items into recognition entity types.
 */
package com.zenreren.znbkk.base.networkRequest.entity

import com.google.gson.annotations.SerializedName

/**
 * SortIndexType is a String here, unlike ChildPractice's Int; a missing JSON key leaves its field
 * null despite the non-null type, as Gson skips this constructor.
 */
data class ChildRecognition(
    @SerializedName("ChildRecognition") val childRecognition: String,
    @SerializedName("ChildAnswer") val childAnswer: String,
    @SerializedName("ChildAnswerType") val childAnswerType: Int,
    @SerializedName("ChildAsk") val childAsk: String,
    @SerializedName("ChildAudio") val childAudio: ChildAudioRecognition,
    @SerializedName("ChildDisplay") val childDisplay: String,
    @SerializedName("ChildAnalysis") val childAnalysis: String,
    @SerializedName("ChildOptionList") val childOptionList: List<ChildOptionRecognition>,
    @SerializedName("ChildSectionName") val childSectionName: String,
    @SerializedName("IsIndentChildAnswer") @get:JvmName("getIsIndentChildAnswer") val isIndentChildAnswer: Boolean,
    @SerializedName("IsIndentChildAsk") @get:JvmName("getIsIndentChildAsk") val isIndentChildAsk: Boolean,
    @SerializedName("ItemList") val itemList: List<ItemXRecognition>,
    @SerializedName("SortIndexType") val sortIndexType: String
)
