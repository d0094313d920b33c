/*
 * Copies the message of a vocabulary-list response into the view model's errorMsg.
 */
package com.zenreren.znbkxx.stuanalysis.viewmodel

import com.zenreren.znbkk.base.base.ZnbkBaseResponse
import com.zenreren.znbkk.base.networkRequest.entity.FirstVocab

fun DiagnosisViewModel.setStuSearchVocabErrorMsg(result: ZnbkBaseResponse<List<FirstVocab>>) {
    // This shares errorMsg with the grammar, language and Rzzd setters.
    errorMsg.value = result.message
}
