package com.zenreren.znbkxx.outschool.bean

/**
 * 套餐功能介绍：图标与说明（说明可含 <br> 换行）
 */
data class FunctionBean(
    val drawableInt: Int,
    val des: String
)
