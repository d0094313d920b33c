/*
 * Maps one JSON audio object, reading its string from the "Path" key.
 */
package com.zenreren.znbkxx.testreview.quesComment.data

import com.google.gson.annotations.SerializedName

data class Audio(
    @SerializedName("Path") val path: String
)
