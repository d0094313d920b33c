package com.zenreren.znbkk.base.networkRequest.entity

import com.google.gson.annotations.SerializedName

/**
 * Classic cases
 */
data class TeaClassicCaseT(
    @SerializedName("ClassicCase") val classicCase: String,
    @SerializedName("Image") val image: String
)
