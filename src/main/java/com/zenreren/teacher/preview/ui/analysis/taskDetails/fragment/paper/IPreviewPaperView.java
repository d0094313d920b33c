/*
 * Callbacks a preview paper screen receives: the loaded question type list through BaseIView, plus
 * the results of submitting, saving and cancelling a submission.
 */
package com.zenreren.teacher.preview.ui.analysis.taskDetails.fragment.paper;

import com.zenreren.answer.model.bean.Type;

import java.util.List;

import zenreren.com.learningbaselib.base.BaseIView;

public interface IPreviewPaperView extends BaseIView<List<? extends Type>> {

    void submitPracticeCallBack(boolean isSuccess, int dialogType, boolean isTest);

    void savePracticeCallBack(boolean isSuccess, boolean needExit);

    void cancelSubmit();

}
