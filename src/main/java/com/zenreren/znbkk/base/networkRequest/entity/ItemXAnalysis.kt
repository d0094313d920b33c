/*
 * Holds one question item as it comes from JSON, with the student's answer, the reference answer,
 * the analysis and typed option rows. Gson fills the properties through their @SerializedName
 * keys.
 */
package com.zenreren.znbkk.base.networkRequest.entity

import com.google.gson.annotations.SerializedName

/**
 * The JvmName getter makes Java callers use getIsRemark(). Only stuAnswer is var, so it can be
 * changed after parsing.
 */
data class ItemXAnalysis(
    @SerializedName("StuAnswer") var stuAnswer: String,
    @SerializedName("AnswerWordsNumber") val answerWordsNumber: Int,
    @SerializedName("IsRemark") @get:JvmName("getIsRemark") val isRemark: Boolean,
    @SerializedName("ItemAnalysis") val itemAnalysis: String,
    @SerializedName("ItemAnswer") val itemAnswer: String,
    @SerializedName("ItemAskList") val itemAskList: List<Any>,
    @SerializedName("ItemOptionList") val itemOptionList: List<ItemOptionAnalysis>,
    @SerializedName("ItemSortIndex") val itemSortIndex: String,
    @SerializedName("SortIndex") val sortIndex: String
)
