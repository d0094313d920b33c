package com.zenreren.znbkxx.testreview.quesComment.data

/**
 * Equality includes Selected, so a copy with Selected toggled no longer equals the original item.
 */
data class CommentItem(
    val AudioPath: String,
    val EvalScore: Double,
    val ImagePath: String,
    val IsRemark: Boolean,
    val ItemAnalysis: String,
    val ItemAnswer: String,
    val ItemAskList: List<ItemMarkAsk>,
    val ItemOptionList: List<ItemOption>,
    val ItemSortIndex: String,
    val ScoreRate: Double,
    val Selected: Boolean,
    val SortIndex: String,
    val State: Double,
    val StuAnswer: String
)
