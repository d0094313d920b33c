package com.zenreren.znbkxx.outschool.bean

/**
 * 线下测评推荐项：标题与说明
 */
data class OfflineRecomBean(
    val title: String,
    val des: String
)
