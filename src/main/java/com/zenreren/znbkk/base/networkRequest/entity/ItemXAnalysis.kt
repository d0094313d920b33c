package com.zenreren.znbkk.base.networkRequest.entity

/**
 * StuAnswer is the only mutable field; everything else is fixed at construction.
 */
data class ItemXAnalysis(
    var StuAnswer: String,
    val AnswerWordsNumber: Int,
    val IsRemark: Boolean,
    val ItemAnalysis: String,
    val ItemAnswer: String,
    val ItemAskList: List<Any>,
    val ItemOptionList: List<ItemOptionAnalysis>,
    val ItemSortIndex: String,
    val SortIndex: String
)
