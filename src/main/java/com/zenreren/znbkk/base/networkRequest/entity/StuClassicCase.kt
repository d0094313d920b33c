package com.zenreren.znbkk.base.networkRequest.entity

/**
 * Result is an Int here; StuClassicCaseS holds the same shape with Double.
 */
data class StuClassicCase(
    val AnswerList: List<AnswerA>,
    val Result: Int,
    val StuID: String,
    val StuName: String
)
