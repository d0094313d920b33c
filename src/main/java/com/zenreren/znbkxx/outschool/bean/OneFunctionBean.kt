package com.zenreren.znbkxx.outschool.bean

/**
 * 一对一功能介绍：图标、标题与说明
 */
data class OneFunctionBean(
    val drawInt: Int,
    val title: String,
    val des: String
)
