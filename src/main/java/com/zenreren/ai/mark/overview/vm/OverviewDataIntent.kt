/*
 * Requests the overview view model can receive: screen data looked up by a task id, or page data
 * looked up by detail query parameters.
 */
package com.zenreren.ai.mark.overview.vm

import com.zenreren.ai.mark.track.call.GetStuMarkDetail

sealed interface OverviewDataIntent {
    //获取大屏数据
    data class GetScreenInfo(val taskId: String) : OverviewDataIntent

    //获取总览页面数据
    data class GetOverviewData(val params: GetStuMarkDetail.Param) : OverviewDataIntent
}
