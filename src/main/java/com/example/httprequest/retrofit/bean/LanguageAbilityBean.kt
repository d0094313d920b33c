package com.example.httprequest.retrofit.bean

import com.google.gson.annotations.SerializedName

/**
 * Each rating here, including the overall rating ZH, is a whole-number Int.
 */
data class LanguageAbilityBean(
    @SerializedName("KY") val kY: Int,
    @SerializedName("TL") val tL: Int,
    @SerializedName("XZ") val xZ: Int,
    @SerializedName("YD") val yD: Int,
    //综合评价
    @SerializedName("ZH") val zH: Int
)
