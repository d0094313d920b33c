package com.zenreren.znbkk.base.networkRequest.entity

/**
 * Same shape as StuClassicCase, but Result is Double and answers are AnswerS.
 */
data class StuClassicCaseS(
    val AnswerList: List<AnswerS>,
    val Result: Double,
    val StuID: String,
    val StuName: String
)
