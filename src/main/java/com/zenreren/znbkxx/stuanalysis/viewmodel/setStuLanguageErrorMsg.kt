/*
 * Copies the message of a language-info response into the view model's errorMsg.
 */
package com.zenreren.znbkxx.stuanalysis.viewmodel

import com.zenreren.znbkk.base.base.ZnbkBaseResponse
import com.zenreren.znbkk.base.networkRequest.entity.StuLanguageInfo

fun DiagnosisViewModel.setStuLanguageErrorMsg(result: ZnbkBaseResponse<StuLanguageInfo>){
    // Any earlier error text is replaced.
    errorMsg.value = result.message
}
