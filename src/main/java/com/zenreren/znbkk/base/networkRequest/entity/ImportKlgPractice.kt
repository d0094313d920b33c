/*
 * Knowledge-point code, name and unique code, filled by Gson from the JSON keys and passable in a
 * Parcel through Parcelize.
 */
package com.zenreren.znbkk.base.networkRequest.entity

import com.google.gson.annotations.SerializedName
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ImportKlgPractice(
        @SerializedName("Code") val code: String,
        @SerializedName("Name") val name: String,
        @SerializedName("UniqueCode") val uniqueCode: String
) : Parcelable
