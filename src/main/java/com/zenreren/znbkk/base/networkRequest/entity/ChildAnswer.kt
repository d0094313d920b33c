package com.zenreren.znbkk.base.networkRequest.entity

import com.google.gson.annotations.SerializedName

/**
 * EvalScore is a String while TotalScore and ScoreRate are Double; convert before comparing.
 */
data class ChildAnswer(
    @SerializedName("AudioPath") val audioPath: String,
    @SerializedName("ChildIndex") val childIndex: Int,
    @SerializedName("EvalScore") val evalScore: String,
    @SerializedName("ImagePath") val imagePath: String,
    @SerializedName("ItemAnswer") val itemAnswer: String,
    @SerializedName("ItemList") val itemList: List<ItemPractice>,
    @SerializedName("ScoreRate") val scoreRate: Double,
    @SerializedName("SortIndexType") val sortIndexType: Int,
    @SerializedName("State") val state: Int,
    @SerializedName("StuAnswer") val stuAnswer: String,
    @SerializedName("TotalScore") val totalScore: Double,
    @SerializedName("WrittingAnswerType") val writtingAnswerType: Int
)
