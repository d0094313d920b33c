package com.zenreren.znbkxx.outschool.bean

import com.google.gson.annotations.SerializedName

/**
 * 套餐（packageType 0 基础版 1 豪华版）：目标提分、体验状态与包含的套卷
 */
data class PackageTypeListBean(
    @SerializedName("PackageType") val packageType: Int,
    @SerializedName("TargetScore") val targetScore: String,
    @SerializedName("ExperienceState") val experienceState: Int,
    @SerializedName("SetTypeList") val setTypeList: List<SetType>
)
