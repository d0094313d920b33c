/*
 * Routes a launch request for AibkPaperAnalysisActivity: launch forwards its fourteen arguments,
 * in the same order, to that activity's launch, and init does nothing.
 */
package com.zenreren.znbkxx.testreview.route

import android.app.Activity
import android.content.Context

import com.zenreren.answer.model.bean.CognitiveBean
import com.zenreren.znbkk.base.route.AibkPaperAnalysisActivityService
import com.zenreren.znbkxx.testreview.paperAnalysis.AibkPaperAnalysisActivity

class AibkPaperAnalysisActivityServiceImpl : AibkPaperAnalysisActivityService {
    override fun launch(
        index_A: Int,
        index_B: Int,
        index_C: Int,
        activity: Activity,
        setId: String,
        paperId: String,
        paperName: String,
        setName: String,
        sortIndex: String,
        paperAnalysisInforX: CognitiveBean,
        quesId: String,
        is1v1: Boolean,
        examType: String,
        courseClassId: String
    ) {
        // activity is the fourth argument here, after index_A, index_B and index_C, so any
        // reordering of the parameters must be matched in both the declaration and this call; the
        // CognitiveBean and the is1v1 flag are passed as given.
        AibkPaperAnalysisActivity.launch(
            index_A,
            index_B,
            index_C,
            activity,
            setId,
            paperId,
            paperName,
            setName,
            sortIndex,
            paperAnalysisInforX,
            quesId,
            is1v1,
            examType,
            courseClassId
        )
    }

    override fun init(context: Context?) {

    }
}
