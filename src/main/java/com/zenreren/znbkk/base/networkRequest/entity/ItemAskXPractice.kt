package com.zenreren.znbkk.base.networkRequest.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 小题中的一问：问题、提示、参考答案与学生作答
 */
@Parcelize
data class ItemAskXPractice(
    val Ask: String?,
    val AskTip: String?,
    val Answer: String?,
    var StuAnswer: String?,
    val ImagePath: String?,
    val AudioPath: String?
) : Parcelable
