package com.zenreren.znbkxx.outschool.bean

import com.google.gson.annotations.SerializedName

/**
 * AI 组卷进度：所用套餐与各套卷的生成状态
 */
data class SelectedProgressBean(
    @SerializedName("PackageType") val packageType: Int,
    @SerializedName("UseType") val useType: Int,
    @SerializedName("IsLimitedFree") @get:JvmName("getIsLimitedFree") val isLimitedFree: Boolean,
    @SerializedName("ProgressList") val progressList: List<Progress>
)
