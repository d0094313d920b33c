/*
 * Stores the data of a grammar study-plan response as planGrammarInfo.
 */
package com.zenreren.znbkxx.stuanalysis.viewmodel

import com.zenreren.znbkk.base.base.ZnbkBaseResponse
import com.zenreren.znbkk.base.networkRequest.entity.StuStudyPlanGrammarInfo

fun DiagnosisViewModel.setStuGrammarListPlanInfo(result: ZnbkBaseResponse<StuStudyPlanGrammarInfo>){
    // setStuGrammarListErrorMsg handles this response's message.
    planGrammarInfo.value = result.data
}
