package com.zenreren.znbkk.base.networkRequest.entity

/**
 * Same fields as Audio but not Parcelable, so it cannot be parceled.
 */
data class AudioRecognition(
    val Duration: Int,
    val Path: String,
    val Type: Int
)
