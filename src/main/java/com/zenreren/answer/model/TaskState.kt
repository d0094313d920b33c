package com.zenreren.answer.model

/**
 * 作答状态：TRAINING 作答中，LOOKING 查看作答结果(解析)，ORIGINAL 查看原题，MUTEVALUATE 互评
 */
enum class TaskState {
    TRAINING,
    LOOKING,
    ORIGINAL,
    MUTEVALUATE
}
