package com.zenreren.proengtrain.entity

import com.google.gson.annotations.SerializedName

/**
 * 试卷结果
 */
data class TopicResult(
    @SerializedName("CorrectNum")
    val correctNum: Int,//正确题目数量
    @SerializedName("ErrorNum")
    val errorNum: Int,//错误题目数量
    @SerializedName("SmallQues")
    val subTopicResults: MutableList<SubTopicResult>,//子项题目结果集合
)
