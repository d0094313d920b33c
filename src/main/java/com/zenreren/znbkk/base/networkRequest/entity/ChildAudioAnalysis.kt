/*
 * Maps an audio path and a time length that may be null.
 */
package com.zenreren.znbkk.base.networkRequest.entity

import com.google.gson.annotations.SerializedName

data class ChildAudioAnalysis(
    @SerializedName("Path") val path: String,
    @SerializedName("TimeLength") val timeLength: String?
)
