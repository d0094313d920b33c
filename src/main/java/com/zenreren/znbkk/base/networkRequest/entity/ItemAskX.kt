package com.zenreren.znbkk.base.networkRequest.entity

/**
 * 识别结果中小题的一问：问题、参考答案与学生作答
 */
data class ItemAskX(
    val Ask: String?,
    val AskTip: String?,
    val Answer: String?,
    val StuAnswer: String?,
    val ImagePath: String?,
    val AudioPath: String?
)
