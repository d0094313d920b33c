package com.zenreren.proengtrain.entity

import com.google.gson.annotations.SerializedName

/**
 * @Classname: Word
 */
data class Word(

    // 知识点编码
    @SerializedName(value = "KnowledgeCode")
    val id: String,

    // 用户ID
    @SerializedName(value = "UserID")
    var userId: String = "",

    // 训练系统
    @SerializedName(value = "TrainSystem")
    val trainSystem: String,

    @SerializedName(value = "Knowledge")
    val knowledge: String,

    // 记录时间
    @SerializedName(value = "RecordDate")
    val recordDate: String,

    @SerializedName(value = "Paraphrase")
    val paraphrase: String = "",

    // 音标
    @SerializedName(value = "Phonetic")
    var phonetic: String = "",

    // 操作
    @SerializedName(value = "Operating")
    val operation: Int
) {
    // BaseUrl
    @SerializedName(value = "baseUrl")
    var baseUrl: String = ""
}
