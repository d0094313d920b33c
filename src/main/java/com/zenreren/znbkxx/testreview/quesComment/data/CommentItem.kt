/*
 * Models one item within a CommentChild, read by Gson from PascalCase keys, with its own answers,
 * scores and nested lists of asks and options.
 */
package com.zenreren.znbkxx.testreview.quesComment.data

import com.google.gson.annotations.SerializedName

data class CommentItem(
    @SerializedName("AudioPath") val audioPath: String,
    @SerializedName("EvalScore") val evalScore: Double,
    @SerializedName("ImagePath") val imagePath: String,
    @SerializedName("IsRemark") @get:JvmName("getIsRemark") val isRemark: Boolean,
    @SerializedName("ItemAnalysis") val itemAnalysis: String,
    @SerializedName("ItemAnswer") val itemAnswer: String,
    @SerializedName("ItemAskList") val itemAskList: List<ItemMarkAsk>,
    @SerializedName("ItemOptionList") val itemOptionList: List<ItemOption>,
    @SerializedName("ItemSortIndex") val itemSortIndex: String,
    @SerializedName("ScoreRate") val scoreRate: Double,
    @SerializedName("Selected") val selected: Boolean,
    @SerializedName("SortIndex") val sortIndex: String,
    @SerializedName("State") val state: Double,
    @SerializedName("StuAnswer") val stuAnswer: String
)
