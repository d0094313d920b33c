/*
 * When invoked, assigns the string data of the response to the model's grammarPath value, without
 * reading the message.
 */
package com.zenreren.znbkxx.stuanalysis.viewmodel

import com.zenreren.znbkk.base.base.ZnbkBaseResponse

internal class DiagnosisViewModelGrammarPathSuccess(
    private val model: DiagnosisViewModel,
    private val result: ZnbkBaseResponse<String>
) {
    operator fun invoke() {
        model.grammarPath.value = result.data
    }
}
