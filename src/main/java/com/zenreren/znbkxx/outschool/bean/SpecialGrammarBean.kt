package com.zenreren.znbkxx.outschool.bean

import com.google.gson.annotations.SerializedName

/**
 * 一个语法专项：名称与考察点说明
 */
data class SpecialGrammarBean(
    @SerializedName("GrammarName") val grammarName: String,
    @SerializedName("GrammarDesc") val grammarDesc: String
)
