package com.zenreren.znbkk.base.networkRequest.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelable answer entry; Index pairs each Answer with its position.
 */
@Parcelize
data class ModelAnswerInfoPractice(
    val Answer: String,
    val Index: Int
) : Parcelable
