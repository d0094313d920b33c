/*
 * Outcomes of a paper analysis request: either the analysis info plus its list of IPaper items, or
 * a failure message.
 */
package com.zenreren.ai.test.teacher.ui.vm

import com.zenreren.ai.test.teacher.bean.PaperAnalysisInfo
import com.zenreren.ai.test.teacher.ui.adapter.IPaper

interface PaperAnalysisResult {
    data class GetPaperAnalysisSuccess(
        val result: PaperAnalysisInfo,
        val dataList: ArrayList<IPaper>
    ) : PaperAnalysisResult

    data class GetPaperAnalysisFailure(val msg: String) : PaperAnalysisResult
}
