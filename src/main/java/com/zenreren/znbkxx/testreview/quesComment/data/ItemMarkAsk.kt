/*
 * Gson-mapped triple of an ask, its answer and its tip, keyed by capitalized JSON names.
 */
package com.zenreren.znbkxx.testreview.quesComment.data

import com.google.gson.annotations.SerializedName

data class ItemMarkAsk(
    @SerializedName("Ask") val ask: String,
    @SerializedName("Answer") val answer: String,
    @SerializedName("AskTip") val askTip: String
)
