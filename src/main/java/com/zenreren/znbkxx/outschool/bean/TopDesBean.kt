package com.zenreren.znbkxx.outschool.bean

/**
 * 考辅顶部横幅：背景图与标题、两行说明
 */
data class TopDesBean(
    val clBg: Int,
    val title: String,
    val des1: String,
    val des2: String
)
