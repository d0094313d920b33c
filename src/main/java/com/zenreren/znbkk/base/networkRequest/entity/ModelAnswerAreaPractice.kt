package com.zenreren.znbkk.base.networkRequest.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ModelAnswerAreaPractice(
    val AnswerArea: String,
    val Index: Int
) : Parcelable
