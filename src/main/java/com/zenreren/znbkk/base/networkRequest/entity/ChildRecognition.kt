package com.zenreren.znbkk.base.networkRequest.entity

/**
 * SortIndexType is a String here but an Int in ChildPractice, so convert before comparing the two.
 */
data class ChildRecognition(
    val ChildRecognition: String,
    val ChildAnswer: String,
    val ChildAnswerType: Int,
    val ChildAsk: String,
    val ChildAudio: ChildAudioRecognition,
    val ChildDisplay: String,
    val ChildAnalysis: String,
    val ChildOptionList: List<ChildOptionRecognition>,
    val ChildSectionName: String,
    val IsIndentChildAnswer: Boolean,
    val IsIndentChildAsk: Boolean,
    val ItemList: List<ItemXRecognition>,
    val SortIndexType: String
)
