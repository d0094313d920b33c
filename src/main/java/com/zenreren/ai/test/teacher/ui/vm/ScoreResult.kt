package com.zenreren.ai.test.teacher.ui.vm

import com.zenreren.ai.test.teacher.bean.TrackExamAndFilterInfo

/**
 * 成绩
 */
sealed interface ScoreResult {
    /**
     * 得到考试筛选信息的结果
     * @param info
     */
    data class OnGetFilterSuccess(val info: TrackExamAndFilterInfo): ScoreResult

    /**
     * 获取考试筛选信息失败
     * @param msg
     */
    data class OnGetFilterFailure(val msg: String) : ScoreResult

    /**
     * 发布分数成功
     * @param isOk
     * @param msg
     */
    data class OnPublishScoreSuccess(val isOk: Boolean, val msg: String): ScoreResult
    /**
     * 发布分数失败
     * @param msg
     */
    data class OnPublishScoreFailure(val msg: String) : ScoreResult
}
