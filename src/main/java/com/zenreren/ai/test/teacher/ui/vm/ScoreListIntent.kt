/*
 * Intents for the score list: fetching scores with request parameters plus an index, or adjusting
 * a pass state.
 */
package com.zenreren.ai.test.teacher.ui.vm

import com.zenreren.ai.test.teacher.bean.AdjuctScoreTApi

/**
 * 成绩意图
 */
sealed interface ScoreListIntent {
    class GetScoreList(val params: Array<String>, val index: Int) : ScoreListIntent//获取成绩统计
    data class AdjustPassState(val param: AdjuctScoreTApi) : ScoreListIntent//调整合格状态
}
