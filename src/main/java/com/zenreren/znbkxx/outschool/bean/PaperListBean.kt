package com.zenreren.znbkxx.outschool.bean

import com.google.gson.annotations.SerializedName

/**
 * 套卷中的一份试卷：state 为作答状态（1 已完成），isCurrent、animBig 为列表显示用
 */
data class PaperListBean(
    @SerializedName("PaperID") val paperID: String?,
    @SerializedName("PaperName") val paperName: String?,
    @SerializedName("State") var state: Int,
    var isCurrent: Boolean = false,
    var animBig: Boolean = false
)
