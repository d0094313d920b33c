package com.zenreren.znbkk.base.networkRequest.entity

/**
 * 最爱错题的小题实例
 *
 */
data class ChildFav(
    val ChildAnalysis: String,
    val ChildAnswer: String,
    val ChildAnswerType: Int,
    val ChildAsk: String,
    val ChildDisplay: String,
    val ChildSectionName: String,
    val ChildAudio: ChildAudioFav,
    val ChildOptionList: List<ChildOptionFav>,
    val ItemList: List<ItemFav>,
    val IsIndentChildAnswer: Boolean,
    val IsIndentChildAsk: Boolean,
    val SortIndexType: Int
)
