/*
 * Pairs a question ID with its favourite flag and note ID, mapped from capitalised JSON keys and
 * parcelable across Android components.
 */
package com.zenreren.znbkk.base.networkRequest.entity

import com.google.gson.annotations.SerializedName
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class NoteAndFav(
    @SerializedName("IsFavourite") @get:JvmName("getIsFavourite") @set:JvmName("setIsFavourite") var isFavourite: Boolean, @SerializedName("NoteID") var noteID: String,@SerializedName("QuesID") val quesID: String
) : Parcelable
