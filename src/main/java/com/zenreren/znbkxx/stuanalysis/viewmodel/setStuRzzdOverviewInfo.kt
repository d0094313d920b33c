/*
 * Stores the data of an Rzzd overview response as diagnosisInfo.
 */
package com.zenreren.znbkxx.stuanalysis.viewmodel

import com.zenreren.znbkk.base.base.ZnbkBaseResponse
import com.zenreren.znbkxx.stuanalysis.bean.RzzdOverviewInfo

fun DiagnosisViewModel.setStuRzzdOverviewInfo(result: ZnbkBaseResponse<RzzdOverviewInfo>){
    // The field name differs from the response type. setStuRzzdOverviewErrorMsg handles the
    // message.
    diagnosisInfo.value = result.data
}
