/*
 * Stores the data of a knowledge-speed response as the view model's knowledgeSpeedInfo and
 * replaces any earlier value.
 */
package com.zenreren.znbkxx.stuanalysis.viewmodel

import com.zenreren.znbkk.base.base.ZnbkBaseResponse
import com.zenreren.znbkk.base.networkRequest.entity.StuKnowledgeSpeedInfo

fun DiagnosisViewModel.setStuStudySpeedInfo(result: ZnbkBaseResponse<StuKnowledgeSpeedInfo>){
    knowledgeSpeedInfo.value = result.data
}
