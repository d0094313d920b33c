/*
 * Holds one answer record decoded by Gson, with the same capitalized JSON keys as the other answer
 * types but with ItemS as the nested entry type.
 */
package com.zenreren.znbkk.base.networkRequest.entity

import com.google.gson.annotations.SerializedName

/**
 * Generated equals and hashCode compare every property, so two records with equal item lists and
 * scores count as the same answer.
 */
data class AnswerS(
    @SerializedName("AudioPath") val audioPath: String,
    @SerializedName("ChildAnswer") val childAnswer: String,
    @SerializedName("ChildIndex") val childIndex: Int,
    @SerializedName("EvalScore") val evalScore: Int,
    @SerializedName("ImagePath") val imagePath: String,
    @SerializedName("ItemList") val itemList:List<ItemS>,
    @SerializedName("ScoreRate") val scoreRate: Int,
    @SerializedName("SortIndexType") val sortIndexType: Int,
    @SerializedName("State") val state: Int,
    @SerializedName("StuAnswer") val stuAnswer: String,
    @SerializedName("TotalScore") val totalScore: Int,
    @SerializedName("WrittingAnswerType") val writtingAnswerType: Int
)
