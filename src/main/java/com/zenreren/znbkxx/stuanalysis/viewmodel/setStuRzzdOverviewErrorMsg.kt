/*
 * Copies the message of an Rzzd overview response into the view model's errorMsg.
 */
package com.zenreren.znbkxx.stuanalysis.viewmodel

import com.zenreren.znbkk.base.base.ZnbkBaseResponse
import com.zenreren.znbkxx.stuanalysis.bean.RzzdOverviewInfo

fun DiagnosisViewModel.setStuRzzdOverviewErrorMsg(result: ZnbkBaseResponse<RzzdOverviewInfo>){
    // This write replaces text left by any other error setter.
    errorMsg.value = result.message
}
