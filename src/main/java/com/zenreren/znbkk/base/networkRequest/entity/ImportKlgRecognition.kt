package com.zenreren.znbkk.base.networkRequest.entity

/**
 * Has the same fields as ImportKlgW but is not Parcelable, so it cannot go into an Intent as is.
 */
data class ImportKlgRecognition(
        val Code: String,
        val Name: String,
        val UniqueCode: String
)
