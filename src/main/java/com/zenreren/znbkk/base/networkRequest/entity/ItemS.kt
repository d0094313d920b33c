/*
 * Reads the same keys as ItemRecognition except Comment, but holds scores as integers and the ask
 * list untyped.
 */
package com.zenreren.znbkk.base.networkRequest.entity

import com.google.gson.annotations.SerializedName

/**
 * With List<Any>, Gson builds each ask entry as generic maps, lists, strings, doubles or booleans,
 * not typed objects. A fractional score in an Int field makes parsing throw.
 */
data class ItemS(
    @SerializedName("AudioPath") val audioPath: String,
    @SerializedName("EvalScore") val evalScore: Int,
    @SerializedName("ImagePath") val imagePath: String,
    @SerializedName("ItemAnswer") val itemAnswer: String,
    @SerializedName("ItemAskList") val itemAskList: List<Any>,
    @SerializedName("ItemIndex") val itemIndex: Int,
    @SerializedName("ScoreRate") val scoreRate: Int,
    @SerializedName("State") val state: Int,
    @SerializedName("StuAnswer") val stuAnswer: String,
    @SerializedName("TotalScore") val totalScore: Int,
    @SerializedName("WrittingAnswerType") val writtingAnswerType: Int
)
