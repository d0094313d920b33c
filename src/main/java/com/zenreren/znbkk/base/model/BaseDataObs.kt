package com.zenreren.znbkk.base.model

import com.google.gson.annotations.SerializedName

/**
 * 华为云 OBS 上传接口的返回：Code 为 1 表示成功，Data 为文件地址。
 */
data class BaseDataObs<out T>(
    @SerializedName("Code") val code: Int,
    @SerializedName("Message") val message: String,
    @SerializedName("Data") val data: T
)
