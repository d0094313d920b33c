/*
 * Option text and its string index, parsed by Gson, with Parcelable code generated by @Parcelize.
 */
package com.zenreren.znbkk.base.networkRequest.entity

import com.google.gson.annotations.SerializedName
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ItemOptionAnalysis(
    @SerializedName("Option") val option: String,
    @SerializedName("OptionIndex") val optionIndex: String
) : Parcelable
