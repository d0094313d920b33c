/*
 * When invoked, stores the data of a cognitive grade response as the model's cognitiveGrade value,
 * replacing the previous one without reading the message.
 */
package com.zenreren.znbkxx.stuanalysis.viewmodel

import com.zenreren.znbkk.base.base.ZnbkBaseResponse
import com.zenreren.znbkk.base.bean.StuGradeForCenterInfo

internal class DiagnosisViewModelCognitiveGradeSuccess(
    private val model: DiagnosisViewModel,
    private val result: ZnbkBaseResponse<StuGradeForCenterInfo>
) {
    operator fun invoke() {
        model.cognitiveGrade.value = result.data
    }
}
