package com.zenreren.znbkk.base.networkRequest.entity

import com.google.gson.annotations.SerializedName

/**
 * 一种题型的得分率（0~1）
 */
data class TypeInfo(
    @SerializedName("TypeName") val typeName: String,
    @SerializedName("TypeScoreRate") val typeScoreRate: Float
)
