/*
 * Holds the same three Gson-mapped audio fields as Audio, but without Parcelable support.
 */
package com.zenreren.znbkk.base.networkRequest.entity

import com.google.gson.annotations.SerializedName

data class AudioRecognition(
    @SerializedName("Duration") val duration: Int,
    @SerializedName("Path") val path: String,
    @SerializedName("Type") val type: Int
)
