/*
 * Describes one audio clip that Gson parses from the Path, Duration and Type keys.
 */
package com.zenreren.znbkk.base.networkRequest.entity

import com.google.gson.annotations.SerializedName

data class PaperAudio(
    @SerializedName("Path") val path: String,
    @SerializedName("Duration") val duration: Int,
    @SerializedName("Type") val type: Int
)
