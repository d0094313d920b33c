package com.zenreren.znbkk.base.networkRequest.entity

/**
 * Every property is non-null and part of the generated equals and hashCode, including both lists.
 */
data class ChildPractice(
    val ChildAnalysis: String,
    val ChildAnswer: String,
    val ChildAnswerType: Int,
    val ChildAsk: String,
    val ChildAudio: ChildAudioPractice,
    val ChildOptionList: List<ChildOptionPractice>,
    val ChildDisplay: String,
    val ChildSectionName: String,
    val ItemList: List<ItemXPractice>,
    val SortIndexType: Int,
    val IsIndentChildAsk: Boolean,
    val IsIndentChildAnswer: Boolean,

    )
