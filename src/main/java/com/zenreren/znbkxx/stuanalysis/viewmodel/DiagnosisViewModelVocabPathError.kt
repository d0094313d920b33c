/*
 * When invoked, copies the message of a string response into the model's errorMsg, ignoring the
 * response data.
 */
package com.zenreren.znbkxx.stuanalysis.viewmodel

import com.zenreren.znbkk.base.base.ZnbkBaseResponse

internal class DiagnosisViewModelVocabPathError(
    private val model: DiagnosisViewModel,
    private val result: ZnbkBaseResponse<String>
) {
    operator fun invoke() {
        model.errorMsg.value = result.message
    }
}
