package com.zenreren.ai.test.teacher.ui.vm

/**
 * 成绩意图
 */
sealed interface ScoreIntent {

    /**
     * Plain classes, so two intents with equal params are not equal.
     */
    class GetFilter(val params: Array<String>) : ScoreIntent//获取筛选信息
    class PublishScore(val params: Array<String>) : ScoreIntent//发布成绩
}
