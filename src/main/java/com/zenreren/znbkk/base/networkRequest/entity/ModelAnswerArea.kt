/*
 * Parcelable Gson record pairing the AnswerArea string with its integer Index.
 */
package com.zenreren.znbkk.base.networkRequest.entity

import com.google.gson.annotations.SerializedName
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ModelAnswerArea(
    @SerializedName("AnswerArea") val answerArea: String,
    @SerializedName("Index") val index: Int
) : Parcelable
