/*
 * Gson-mapped record holding the Code, Name and UniqueCode JSON keys as non-null strings; it is
 * not Parcelable.
 */
package com.zenreren.znbkk.base.networkRequest.entity

import com.google.gson.annotations.SerializedName

data class ImportKlgRecognition(
        @SerializedName("Code") val code: String,
        @SerializedName("Name") val name: String,
        @SerializedName("UniqueCode") val uniqueCode: String
)
