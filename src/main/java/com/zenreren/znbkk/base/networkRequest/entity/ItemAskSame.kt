package com.zenreren.znbkk.base.networkRequest.entity

import com.google.gson.annotations.SerializedName

/**
 * 同类题作答项中的一问
 */
data class ItemAskSame(
    @SerializedName("Ask") val ask: String?,
    @SerializedName("Answer") val answer: String?,
    @SerializedName("AskTip") val askTip: String?,
    @SerializedName("StuAnswer") var stuAnswer: String?
)
