/*
 * Outcomes of the two track requests: a success and a failure case for each, with each failure
 * holding the message string.
 */
package com.zenreren.ai.test.teacher.ui.vm

import com.zenreren.ai.test.teacher.bean.TrackExamAndFilterInfo

sealed interface TrackResult {
    data class OnGetFilterSuccess(val info: TrackExamAndFilterInfo) : TrackResult
    data class OnGetFilterFailure(val msg: String) : TrackResult

    object OnFinishMarkSuccess : TrackResult
    data class OnFinishMarkFailure(val msg: String) : TrackResult

}
