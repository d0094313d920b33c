/*
 * Intents for the score screen, either loading filter options or publishing scores, each copying
 * its vararg strings into an array.
 */
package com.zenreren.ai.test.teacher.ui.vm

/**
 * 成绩意图
 */
sealed interface ScoreIntent {

    class GetFilter(vararg params: String) : ScoreIntent {//获取筛选信息
        val params: Array<String> = arrayOf(*params)
    }
    class PublishScore(vararg params: String) : ScoreIntent {//发布成绩
        val params: Array<String> = arrayOf(*params)
    }
}
