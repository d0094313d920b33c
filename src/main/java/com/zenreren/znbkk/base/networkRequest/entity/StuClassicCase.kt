/*
 * Gson model of one student's ID, name and integer Result, plus a list of AnswerA items.
 */
package com.zenreren.znbkk.base.networkRequest.entity

import com.google.gson.annotations.SerializedName

data class StuClassicCase(
    @SerializedName("AnswerList") val answerList: List<AnswerA>,
    @SerializedName("Result") val result: Int,
    @SerializedName("StuID") val stuID: String,
    @SerializedName("StuName") val stuName: String
)
