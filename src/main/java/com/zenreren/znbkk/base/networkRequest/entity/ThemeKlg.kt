package com.zenreren.znbkk.base.networkRequest.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ThemeKlg(
        val Code: String,
        val Name: String,
        val UniqueCode: String
) : Parcelable
