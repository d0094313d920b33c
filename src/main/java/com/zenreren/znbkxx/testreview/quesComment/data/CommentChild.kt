/*
 * Holds one child entry of a question comment as Gson reads it from JSON, with each property bound
 * to a PascalCase key by @SerializedName. It nests one CommentChildAudio and lists of ChildOption
 * and CommentItem, so one parse fills the whole tree below it.
 */
package com.zenreren.znbkxx.testreview.quesComment.data

import com.google.gson.annotations.SerializedName

data class CommentChild(
    @SerializedName("AudioPath") val audioPath: String,

    @SerializedName("ChildAnalysis") val childAnalysis: String,
    @SerializedName("ChildAnswer") val childAnswer: String,
    @SerializedName("ChildAnswerType") val childAnswerType: Int,
    @SerializedName("ChildAsk") val childAsk: String,
    @SerializedName("ChildAskText") val childAskText: String,

    @SerializedName("ChildAudio") val childAudio: CommentChildAudio,
    @SerializedName("ChildOptionList") val childOptionList: List<ChildOption>,

    @SerializedName("EvalScore") val evalScore: Double,
    @SerializedName("ImagePath") val imagePath: String,
    @SerializedName("IsIndentChildAnswer") @get:JvmName("getIsIndentChildAnswer") val isIndentChildAnswer: Boolean,
    @SerializedName("IsIndentChildAsk") @get:JvmName("getIsIndentChildAsk") val isIndentChildAsk: Boolean,
    @SerializedName("ItemList") val itemList: List<CommentItem>,
    @SerializedName("ScoreRate") val scoreRate: Double,
    @SerializedName("SortIndexType") val sortIndexType: String,
    @SerializedName("State") val state: Double,
    @SerializedName("StuAnswer") val stuAnswer: String,
    @SerializedName("TKAnswerType") val tkAnswerType: String,
    @SerializedName("TotalScore") val totalScore: Double,
)
