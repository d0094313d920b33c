/*
 * Contract through which the presenter hands the activity the question types it loaded.
 */
package com.zenreren.teacher.aiStudy.subModel.teachMaterial.paperAnalysis.topicDetails.originPaper;

import com.zenreren.answer.model.bean.Type;

import java.util.List;

import zenreren.com.learningbaselib.base.BaseIView;

public interface TeaMaterialOriginalPaperIView extends BaseIView<List<Type>> {

}
