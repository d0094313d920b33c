package com.zenreren.znbkxx.testreview.quesComment.data

/**
 * Generic wrapper: Data holds the payload of type T beside Code and Message.
 */
data class ZnbkResponse<T>(
    val Code: Int,
    val Message: String,
    val Data: T
)
