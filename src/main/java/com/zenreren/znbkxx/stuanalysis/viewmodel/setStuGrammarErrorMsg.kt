/*
 * Copies the message of a grammar-info response into the view model's errorMsg.
 */
package com.zenreren.znbkxx.stuanalysis.viewmodel

import com.zenreren.znbkk.base.base.ZnbkBaseResponse
import com.zenreren.znbkk.base.networkRequest.entity.StuGrammarInfo

fun DiagnosisViewModel.setStuGrammarErrorMsg(result: ZnbkBaseResponse<StuGrammarInfo>){
    // Four other setters also write errorMsg, so the last one called wins.
    errorMsg.value = result.message
}
