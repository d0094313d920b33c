/*
 * When invoked, copies the message of a cognitive grade response into the diagnosis model's
 * errorMsg, overwriting any earlier message and ignoring the response data.
 */
package com.zenreren.znbkxx.stuanalysis.viewmodel

import com.zenreren.znbkk.base.base.ZnbkBaseResponse
import com.zenreren.znbkk.base.bean.StuGradeForCenterInfo

internal class DiagnosisViewModelCognitiveGradeError(
    private val model: DiagnosisViewModel,
    private val result: ZnbkBaseResponse<StuGradeForCenterInfo>
) {
    operator fun invoke() {
        model.errorMsg.value = result.message
    }
}
