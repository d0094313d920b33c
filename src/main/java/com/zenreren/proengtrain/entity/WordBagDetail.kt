package com.zenreren.proengtrain.entity

import com.google.gson.annotations.SerializedName

/**
 * @Classname WordBagDetail
 */
data class WordBagDetail(
    // 知识点编码
    @SerializedName(value = "KnowledgeCode")
    val knowledgeCode: String,

    // 单词字符串
    @SerializedName(value = "Knowledge")
    val wordStr: String?,

    // 音频路径
    @SerializedName(value = "Voice")
    val voice: String,

    // 单词字分数
    @SerializedName(value = "StuScore")
    var stuScore: Float,

    // 答案
    @SerializedName(value = "AnswerStr")
    var answerStr: String?,

    @SerializedName(value = "DefaultKeyBoards")
    var defaultKeyList: MutableList<String>?,

    @SerializedName(value = "SelectedKeyBoards")
    var selectedKeyList: MutableList<String>?,

    // 第几个单词
    @SerializedName(value = "KnowledgeIndex")
    val knowledgeIndex: String,

    // 音标
    @SerializedName(value = "Phonetic")
    val phonetic: String,

    // 释义
    @SerializedName(value = "Explain")
    val explain: String,

    // 总分
    @SerializedName(value = "QuesScore")
    val quesScore: Float,

    // 作答时间
    @SerializedName(value = "AnswerTime")
    var answerTime: Int
) {
    // 答案的英文字母列表
    var answerWordKeys: MutableList<WordKeyDetail>? = null

    // 输入的英文字母列表
    var inputWordKeys: MutableList<WordKeyDetail>? = null
}
