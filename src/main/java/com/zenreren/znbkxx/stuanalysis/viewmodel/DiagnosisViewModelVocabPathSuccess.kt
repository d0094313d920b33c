/*
 * When invoked, assigns the string data of the response to the model's vocabPath value, without
 * reading the message.
 */
package com.zenreren.znbkxx.stuanalysis.viewmodel

import com.zenreren.znbkk.base.base.ZnbkBaseResponse

internal class DiagnosisViewModelVocabPathSuccess(
    private val model: DiagnosisViewModel,
    private val result: ZnbkBaseResponse<String>
) {
    operator fun invoke() {
        model.vocabPath.value = result.data
    }
}
