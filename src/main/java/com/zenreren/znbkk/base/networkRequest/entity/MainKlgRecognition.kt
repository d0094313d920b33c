package com.zenreren.znbkk.base.networkRequest.entity

/**
 * Same fields as MainKlgW, but not Parcelable, so it cannot go into a Bundle.
 */
data class MainKlgRecognition(
    val Code: String,
    val Name: String,
    val UniqueCode: String
)
