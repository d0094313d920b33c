/*
 * Sealed, so a when over a score-count outcome must handle both the success data and the failure
 * message.
 */
package com.zenreren.ai.test.teacher.ui.vm

import com.zenreren.ai.test.teacher.bean.SocreAnalysis

sealed interface ScoreCountResult {
    /**
     * 获取考试成绩统计成功
     */
    data class GetScoreCountSuccess(val result: SocreAnalysis) : ScoreCountResult

    /**
     * 获取考试成绩统计失败
     */
    data class GetScoreCountFailure(val msg: String) : ScoreCountResult
}
