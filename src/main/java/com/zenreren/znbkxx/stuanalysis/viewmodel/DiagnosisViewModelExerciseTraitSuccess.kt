/*
 * When invoked, publishes the data of an exercise trait response as the model's exerciseTraitInfo
 * value, replacing the previous one without reading the message.
 */
package com.zenreren.znbkxx.stuanalysis.viewmodel

import com.zenreren.znbkk.base.base.ZnbkBaseResponse
import com.zenreren.znbkk.base.networkRequest.entity.StuExerciseTraitInfo

internal class DiagnosisViewModelExerciseTraitSuccess(
    private val model: DiagnosisViewModel,
    private val result: ZnbkBaseResponse<StuExerciseTraitInfo>
) {
    operator fun invoke() {
        model.exerciseTraitInfo.value = result.data
    }
}
