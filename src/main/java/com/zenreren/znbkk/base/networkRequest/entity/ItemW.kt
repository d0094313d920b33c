package com.zenreren.znbkk.base.networkRequest.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 小题作答结果（随错题详情在页面间传递）
 */
@Parcelize
data class ItemW(
    val AudioPath: String,
    val EvalScore: Double,
    val ImagePath: String,
    val ItemAnswer: String,
    val ItemAskList: List<ItemAskXW>,
    val ItemIndex: Int,
    val ScoreRate: Double,
    val State: Int,
    val StuAnswer: String,
    val TotalScore: Double,
    val WrittingAnswerType: Int,
    val Comment: String
) : Parcelable
