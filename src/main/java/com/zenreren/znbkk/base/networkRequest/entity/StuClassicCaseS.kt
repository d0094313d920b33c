/*
 * Same JSON keys as StuClassicCase, but it holds AnswerS items and reads Result as a Double.
 */
package com.zenreren.znbkk.base.networkRequest.entity

import com.google.gson.annotations.SerializedName

data class StuClassicCaseS(
    @SerializedName("AnswerList") val answerList: List<AnswerS>,
    @SerializedName("Result") val result: Double,
    @SerializedName("StuID") val stuID: String,
    @SerializedName("StuName") val stuName: String
)
