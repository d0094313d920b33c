package com.zenreren.znbkk.base.model

import com.google.gson.annotations.SerializedName

/**
 * 接口通用返回：Code 为 1 表示成功，Data 为返回内容。
 */
data class BaseData<out T>(
    @SerializedName("Code") val code: Int,
    @SerializedName("Message") val message: String,
    @SerializedName("Data") val data: T
)
