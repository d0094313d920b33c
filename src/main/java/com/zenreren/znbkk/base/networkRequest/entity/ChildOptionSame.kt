package com.zenreren.znbkk.base.networkRequest.entity

/**
 * 相同错题小题所有错题实例选项
 *
 */
data class ChildOptionSame(
    val IsRight: Boolean,
    val Option: String,
    val OptionIndex: String,
    val Rate: String,
    val StuCount: String,
    val ShowType: Int
)
