package com.zenreren.znbkk.base.networkRequest.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 错题详情小题选项
 *
 */
@Parcelize
data class ChildOptionPractice(
    val Option: String,
    val OptionIndex: String,
    val StuCount: String,
    val ShowType: Int,
    val Rate: String,
    val IsRight: Boolean
) : Parcelable
