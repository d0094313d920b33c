package com.zenreren.znbkk.base.networkRequest.entity

import java.math.BigDecimal

/**
 * 一个语法专题的得分率（0~1）
 */
data class GrammarTopicRate(
    val U_TopicName: String,
    val U_TopicScoreRate: BigDecimal
)
