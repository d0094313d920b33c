package com.zenreren.znbkk.base.networkRequest.entity

import com.google.gson.annotations.SerializedName

/**
 * Same fields as ItemS plus Comment, but scores are Double and ask entries typed.
 */
data class ItemFav(
    @SerializedName("AudioPath") val audioPath: String,
    @SerializedName("EvalScore") val evalScore: Double,
    @SerializedName("ImagePath") val imagePath: String,
    @SerializedName("ItemAnalysis") val itemAnalysis: String,
    @SerializedName("ItemAnswer") val itemAnswer: String,
    @SerializedName("SortIndex") val sortIndex: String,
    @SerializedName("ItemSortIndex") val itemSortIndex: String,
    @SerializedName("ItemAskList") val itemAskList: List<ItemAskX>,
    @SerializedName("ItemIndex") val itemIndex: Int,
    @SerializedName("ScoreRate") val scoreRate: Double,
    @SerializedName("State") val state: Int,
    @SerializedName("StuAnswer") val stuAnswer: String,
    @SerializedName("TotalScore") val totalScore: Double,
    @SerializedName("WrittingAnswerType") val writtingAnswerType: Int,
    @SerializedName("Comment") val comment: String
)
