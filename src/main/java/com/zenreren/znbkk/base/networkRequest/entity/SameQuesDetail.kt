package com.zenreren.znbkk.base.networkRequest.entity

import com.google.gson.annotations.SerializedName

/**
 * 同类题列表：每项是一道题库题目
 */
class SameQuesDetail : ArrayList<SameQues>()

data class SameQues(
    @SerializedName("TkModel") val tkModel: SameTkModel
)

/**
 * 题库中的一道同类题
 */
data class SameTkModel(
    @SerializedName("QuesID") val quesID: String,
    @SerializedName("Duration") var duration: Int,
    @SerializedName("TypeNo") val typeNo: String,
    @SerializedName("GenreID") val genreID: Int,
    @SerializedName("GenreType") val genreType: String,
    @SerializedName("ChildList") val childList: List<ChildSame>
)
