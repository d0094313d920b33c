/*
 * Declares the callbacks the consolidation presenter uses: loaded results, plus the outcome of
 * adding students to a task.
 */
package com.zenreren.teacher.aiStudy.subModel.teachMaterial.materialDetails.fragment.consolidation;

import com.zenreren.teacher.entity.data.teachMaterial.TeaMaterialConsolidationResultInfo;

import zenreren.com.learningbaselib.base.BaseIView;

public interface TeaMaterialConsolidationStateIView extends BaseIView<TeaMaterialConsolidationResultInfo> {

    void addStusToTaskCallBack(boolean isSuccess);
}
