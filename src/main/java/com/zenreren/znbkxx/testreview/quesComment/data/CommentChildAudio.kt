/*
 * Carries one child entry's audio, filled by Gson from the Article, Duration and Path keys.
 */
package com.zenreren.znbkxx.testreview.quesComment.data

import com.google.gson.annotations.SerializedName

data class CommentChildAudio(
    @SerializedName("Article") val article: String,
    @SerializedName("Duration") val duration: Double,
    @SerializedName("Path") val path: String
)
