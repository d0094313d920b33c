/*
 * Read-only Gson model that maps the JSON keys Duration, Path and Type to one audio record.
 */
package com.zenreren.znbkk.base.networkRequest.entity

import com.google.gson.annotations.SerializedName

data class SameAudio(
    @SerializedName("Duration") val duration: Int,
    @SerializedName("Path") val path: String,
    @SerializedName("Type") val type: Int
)
