/*
 * Outcomes the overview view model reports back. Success cases carry a state list, a class list, a
 * summary or a detail page, and failure cases carry an error message instead. Summary and detail
 * each have both a success and a failure case, while screen info has only a failure case here.
 */
package com.zenreren.ai.mark.overview.vm

import com.zenreren.ai.mark.track.bean.StateTaskClass
import com.zenreren.ai.mark.track.bean.StuMarkPage
import com.zenreren.ai.mark.track.bean.StuMarkState
import com.zenreren.ai.mark.track.bean.StuMarkSummary

sealed interface OverviewDataResult {
    data class OnGetStuMarkStateSuccess(
        val result: ArrayList<StuMarkState>,//状态列表
    ) : OverviewDataResult

    data class OnGetTaskClassSuccess(
        val result: ArrayList<StateTaskClass>,//班级列表
    ) : OverviewDataResult

    data class OnGetStuMarkSummarySuccess(
        val result: StuMarkSummary
    ) : OverviewDataResult

    data class OnGetStuMarkSummaryFailure(
        val msg: String,//错误信息
    ) : OverviewDataResult

    data class OnGetStuMarkDetailSuccess(
        val result: StuMarkPage
    ) : OverviewDataResult

    data class OnGetStuMarkDetailFailure(
        val msg: String,//错误信息
    ) : OverviewDataResult

    data class OnScreenInfoFailure(
        val msg: String,//错误信息
    ) : OverviewDataResult
}
