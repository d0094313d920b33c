package com.zenreren.znbkk.base.networkRequest.entity

import com.google.gson.annotations.SerializedName

/**
 * 更新错题（如移出错题本）后的结果
 */
data class updateWrongItemResult(
    @SerializedName("Result") val result: Boolean
)
