package com.zenreren.znbkxx.testreview.quesComment.data

/**
 * Equality and hashing compare Ask, Answer and AskTip together.
 */
data class ItemMarkAsk(
    val Ask: String,
    val Answer: String,
    val AskTip: String
)
