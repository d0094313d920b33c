package com.zenreren.znbkk.base.networkRequest.entity

/**
 * 最爱错题小题选项
 *
 */
data class ChildOptionFav(
    val IsRight: Boolean,
    val Option: String,
    val OptionIndex: String,
    val Rate: String,
    val ShowType: Int,
    val StuCount: String
)
