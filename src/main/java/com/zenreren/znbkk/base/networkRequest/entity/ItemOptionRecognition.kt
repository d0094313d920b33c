package com.zenreren.znbkk.base.networkRequest.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ItemOptionRecognition(
    val Option: String,
    val OptionIndex: String
) : Parcelable
