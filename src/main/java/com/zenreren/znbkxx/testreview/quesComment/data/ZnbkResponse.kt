/*
 * Generic wrapper mapping a JSON reply's Code, Message and Data fields to typed properties.
 */
package com.zenreren.znbkxx.testreview.quesComment.data

import com.google.gson.annotations.SerializedName

data class ZnbkResponse<T>(
    @SerializedName("Code") val code: Int,
    @SerializedName("Message") val message: String,
    @SerializedName("Data") val data: T
)
