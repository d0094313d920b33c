package com.zenreren.znbkk.base.networkRequest.entity

/**
 * Only StuAnswer can change after construction; the other fields stay as built.
 */
data class ItemXRecognition(
    var StuAnswer: String,
    val IsRemark: Boolean,
    val ItemAnalysis: String,
    val ItemAnswer: String,
    val ItemAskList: List<ItemAskXPractice>,
    val ItemOptionList: List<ItemOptionRecognition>,
    val ItemSortIndex: String,
    val SortIndex: String
)
