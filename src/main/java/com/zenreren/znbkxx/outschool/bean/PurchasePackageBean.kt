package com.zenreren.znbkxx.outschool.bean

import com.google.gson.annotations.SerializedName

/**
 * 用户购买套餐的情况：是否已购买、是否限时免费、所购套餐类型
 */
data class PurchasePackageBean(
    @SerializedName("IsPurchase") @get:JvmName("getIsPurchase") val isPurchase: Boolean,
    @SerializedName("IsLimitedFree") @get:JvmName("getIsLimitedFree") val isLimitedFree: Boolean,
    @SerializedName("PurchasePackageType") val purchasePackageType: Int
)
