/*
 * Outcomes that SessionListViewModel emits, with one success and one failure type per request
 * kind; each failure carries only a message.
 */
package com.zenreren.ai.test.teacher.ui.vm

import com.zenreren.ai.test.teacher.bean.TestMonitor
import com.zenreren.ai.test.teacher.call.GetTrackExamRoomPlanInfo
import com.zenreren.ai.test.teacher.ui.adapter.ISession

sealed interface SessionResult {
    data class OnSessionInfoSuccess(
        val info: GetTrackExamRoomPlanInfo.Result,
        val sessions: ArrayList<ISession>
    ) : SessionResult

    data class OnSessionInfoFailure(val msg: String) : SessionResult
    /**
     * This is a plain class, not a data class, so equality is by identity.
     */
    class OnGetTestMonitorSuccess(val roomState: Int, val testMonitor: TestMonitor, val urls: Array<String>) :
        SessionResult

    data class OnGetTestMonitorFailure(val msg: String) : SessionResult
}
