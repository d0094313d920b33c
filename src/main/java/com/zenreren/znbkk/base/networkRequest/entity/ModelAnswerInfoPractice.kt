package com.zenreren.znbkk.base.networkRequest.entity

import com.google.gson.annotations.SerializedName
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelable answer entry; Index pairs each Answer with its position.
 */
@Parcelize
data class ModelAnswerInfoPractice(
    @SerializedName("Answer") val answer: String,
    @SerializedName("Index") val index: Int
) : Parcelable
