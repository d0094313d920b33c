package com.zenreren.znbkk.base.base

import com.google.gson.annotations.SerializedName

/**
 * 智能备考接口通用返回：Code 为 1 表示成功。
 */
data class ZnbkBaseResponse<T>(
    @SerializedName("Code") val code: Int,
    @SerializedName("Message") val message: String?,
    @SerializedName("Data") val data: T?
)
