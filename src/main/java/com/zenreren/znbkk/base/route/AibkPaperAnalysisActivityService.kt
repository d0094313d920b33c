/*
 * ARouter provider contract for opening a paper analysis screen from three Int indexes, a
 * CognitiveBean and IDs; is1v1 defaults to false, examType and courseClassId to empty strings.
 */
package com.zenreren.znbkk.base.route

import android.app.Activity

import com.alibaba.android.arouter.facade.template.IProvider
import com.zenreren.answer.model.bean.CognitiveBean

interface AibkPaperAnalysisActivityService : IProvider {
    fun launch(index_A: Int, index_B: Int, index_C: Int, activity: Activity, setId: String,
        paperId: String, paperName: String, setName: String, sortIndex: String,
        paperAnalysisInforX: CognitiveBean, quesId: String, is1v1: Boolean = false,
        examType: String = "", courseClassId: String = "")
}
