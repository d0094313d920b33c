/*
 * When invoked, sets the model's errorMsg to the message of a score trail response, overwriting
 * any earlier message and discarding the data it carries.
 */
package com.zenreren.znbkxx.stuanalysis.viewmodel

import com.zenreren.znbkk.base.base.ZnbkBaseResponse
import com.zenreren.znbkk.base.networkRequest.entity.HistoryScoreTrailInfo

internal class DiagnosisViewModelTrajectoryError(
    private val model: DiagnosisViewModel,
    private val result: ZnbkBaseResponse<HistoryScoreTrailInfo>
) {
    operator fun invoke() {
        model.errorMsg.value = result.message
    }
}
