package com.zenreren.znbkxx.outschool.bean

/**
 * 线下测评特点：标题与说明
 */
data class OfflineTraitBean(
    val title: String,
    val des: String
)
