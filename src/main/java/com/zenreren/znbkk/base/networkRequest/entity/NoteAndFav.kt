package com.zenreren.znbkk.base.networkRequest.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelable so it can travel in a Bundle; only IsFavourite and NoteID may change.
 */
@Parcelize
data class NoteAndFav(
    var IsFavourite: Boolean, var NoteID: String,val QuesID: String
) : Parcelable
