/*
 * Stores the data of a vocabulary-list response as the view model's vocabList.
 */
package com.zenreren.znbkxx.stuanalysis.viewmodel

import com.zenreren.znbkk.base.base.ZnbkBaseResponse
import com.zenreren.znbkk.base.networkRequest.entity.FirstVocab

fun DiagnosisViewModel.setStuSearchVocabList(result: ZnbkBaseResponse<List<FirstVocab>>) {
    // The whole list replaces the previous one.
    vocabList.value = result.data
}
