/*
 * Maps an article string, an audio path and a time length from JSON, all non-null Strings.
 */
package com.zenreren.znbkk.base.networkRequest.entity

import com.google.gson.annotations.SerializedName

data class ChildAudioRecognition(
    @SerializedName("Article") val article: String,
    @SerializedName("Path") val path: String,
    @SerializedName("TimeLength") val timeLength: String
)
