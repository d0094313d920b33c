package com.zenreren.znbkk.base.networkRequest.entity

/**
 * 名师题识别
 *
 */
data class ChildOptionRecognition(
        val Option: String,
        val OptionIndex: String,
        val ShowType: Int
)
