/*
 * When invoked, publishes the data of a score trail response as the model's historyScoreTrailInfo
 * value, replacing the previous one without reading the message.
 */
package com.zenreren.znbkxx.stuanalysis.viewmodel

import com.zenreren.znbkk.base.base.ZnbkBaseResponse
import com.zenreren.znbkk.base.networkRequest.entity.HistoryScoreTrailInfo

internal class DiagnosisViewModelTrajectorySuccess(
    private val model: DiagnosisViewModel,
    private val result: ZnbkBaseResponse<HistoryScoreTrailInfo>
) {
    operator fun invoke() {
        model.historyScoreTrailInfo.value = result.data
    }
}
