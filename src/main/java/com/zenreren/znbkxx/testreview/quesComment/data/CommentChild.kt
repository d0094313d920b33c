package com.zenreren.znbkxx.testreview.quesComment.data

/**
 * Equality and hashCode cover every property, so two children match only when ItemList and
 * ChildOptionList are element-wise equal too.
 */
data class CommentChild(
    val AudioPath: String,

    val ChildAnalysis: String,
    val ChildAnswer: String,
    val ChildAnswerType: Int,
    val ChildAsk: String,
    val ChildAskText: String,

    val ChildAudio: CommentChildAudio,
    val ChildOptionList: List<ChildOption>,

    val EvalScore: Double,
    val ImagePath: String,
    val IsIndentChildAnswer: Boolean,
    val IsIndentChildAsk: Boolean,
    val ItemList: List<CommentItem>,
    val ScoreRate: Double,
    val SortIndexType: String,
    val State: Double,
    val StuAnswer: String,
    val TKAnswerType: String,
    val TotalScore: Double,
)
