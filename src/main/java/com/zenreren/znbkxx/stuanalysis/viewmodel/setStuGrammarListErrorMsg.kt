/*
 * Copies the message of a grammar study-plan response into errorMsg.
 */
package com.zenreren.znbkxx.stuanalysis.viewmodel

import com.zenreren.znbkk.base.base.ZnbkBaseResponse
import com.zenreren.znbkk.base.networkRequest.entity.StuStudyPlanGrammarInfo

fun DiagnosisViewModel.setStuGrammarListErrorMsg(result: ZnbkBaseResponse<StuStudyPlanGrammarInfo>){
    // This is the same errorMsg that the language, Rzzd and vocabulary setters write.
    errorMsg.value = result.message
}
