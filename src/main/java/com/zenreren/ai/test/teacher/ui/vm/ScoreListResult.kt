/*
 * Result cases for the score list intents, with one success and one failure per action, where each
 * failure carries only a message.
 */
package com.zenreren.ai.test.teacher.ui.vm

import com.zenreren.ai.test.teacher.call.GetTrackStuTestInfo
import com.zenreren.ai.test.teacher.ui.adapter.ITesting

/**
 * 成绩状态
 */
sealed interface ScoreListResult {

    data class OnGetScoreListSuccess(val result: GetTrackStuTestInfo.Result, val dataList: ArrayList<ITesting>) :
        ScoreListResult//获取成绩统计成功
    data class OnGetScoreListFailure(val msg: String) : ScoreListResult//获取成绩统计失败
    /**
     * This success case still carries isOk and a message, so the outcome of the adjustment is read
     * from isOk.
     */
    data class OnAdjustPassStateSuccess(val isOk: Boolean, val msg: String) : ScoreListResult//调整合格状态成功
    data class OnAdjustPassStateFailure(val msg: String) : ScoreListResult//调整合格状态失败
}
