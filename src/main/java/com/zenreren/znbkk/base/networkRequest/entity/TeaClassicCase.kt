package com.zenreren.znbkk.base.networkRequest.entity

/**
 * Not Parcelable, so it cannot go into a Bundle as-is.
 */
data class TeaClassicCase(
    val ClassicCase: String,
    val Image: String
)
