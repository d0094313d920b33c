/*
 * When invoked, sets the model's errorMsg to the message of an exercise trait response,
 * overwriting any earlier message and discarding the data it carries.
 */
package com.zenreren.znbkxx.stuanalysis.viewmodel

import com.zenreren.znbkk.base.base.ZnbkBaseResponse
import com.zenreren.znbkk.base.networkRequest.entity.StuExerciseTraitInfo

internal class DiagnosisViewModelExerciseTraitError(
    private val model: DiagnosisViewModel,
    private val result: ZnbkBaseResponse<StuExerciseTraitInfo>
) {
    operator fun invoke() {
        model.errorMsg.value = result.message
    }
}
