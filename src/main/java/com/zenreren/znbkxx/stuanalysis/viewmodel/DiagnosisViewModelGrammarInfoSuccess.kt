/*
 * When invoked, publishes the data of a grammar info response as the model's grammarInfo value,
 * replacing the previous one without reading the message.
 */
package com.zenreren.znbkxx.stuanalysis.viewmodel

import com.zenreren.znbkk.base.base.ZnbkBaseResponse
import com.zenreren.znbkk.base.networkRequest.entity.StuGrammarInfo

internal class DiagnosisViewModelGrammarInfoSuccess(
    private val model: DiagnosisViewModel,
    private val result: ZnbkBaseResponse<StuGrammarInfo>
) {
    operator fun invoke() {
        model.grammarInfo.value = result.data
    }
}
