package com.zenreren.znbkk.base.bean

import com.google.gson.annotations.SerializedName

/**
 * 知识点范围（如课标、选择性必修）：名称与两行说明；checked 为当前所选
 */
data class ZsdArea(
    @SerializedName("Name") val name: String,
    @SerializedName("FirstExplain") val firstExplain: String,
    @SerializedName("SccondExplain") val sccondExplain: String,
    var checked: Boolean = false
)
