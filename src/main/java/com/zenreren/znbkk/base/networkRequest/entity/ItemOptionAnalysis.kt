package com.zenreren.znbkk.base.networkRequest.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ItemOptionAnalysis(
    val Option: String,
    val OptionIndex: String
) : Parcelable
