package com.zenreren.proengtrain.entity

import com.google.gson.annotations.SerializedName

/**
 * @Classname WordBags
 */
data class WordBags(
    // 正确数
    @SerializedName(value = "CorrectNum")
    val correctNum: Int,

    // 错误数
    @SerializedName(value = "ErrorNum")
    val errorNum: Int,

    // 题型编码
    @SerializedName(value = "TopicGenreCode")
    val topicGenreCode: String,

    @SerializedName("LTBAnser")
    var wordBagDetails: MutableList<WordBagDetail>
) {
    // 是否是有效的单词包
    var isValid = false
}
