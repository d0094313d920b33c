/*
 * Results of the summary and task-list requests: each has a success case carrying its data and a
 * failure case carrying a message.
 */
package com.zenreren.ai.mark.overview.vm

import com.zenreren.ai.mark.overview.bean.Summary
import com.zenreren.ai.mark.overview.bean.TaskInfoWrapper

sealed interface OverviewResult {
    data class OnGetSummarySuccess(val summary: Summary) : OverviewResult
    data class OnGetSummaryFailure(val msg: String) : OverviewResult
    data class OnGetOverviewSuccess(val taskInfo: TaskInfoWrapper) : OverviewResult
    data class OnGetOverviewFailure(val msg: String) : OverviewResult
}
