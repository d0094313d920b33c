/*
 * Stores the data of a language-info response as the view model's languageInfo.
 */
package com.zenreren.znbkxx.stuanalysis.viewmodel

import com.zenreren.znbkk.base.base.ZnbkBaseResponse
import com.zenreren.znbkk.base.networkRequest.entity.StuLanguageInfo

fun DiagnosisViewModel.setStuLanguageInfo(result: ZnbkBaseResponse<StuLanguageInfo>){
    // setStuLanguageErrorMsg handles the message for the same response type.
    languageInfo.value = result.data
}
