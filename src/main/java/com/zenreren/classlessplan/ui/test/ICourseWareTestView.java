/*
 * View callbacks for the practice test: load results from BaseIView, plus submit outcome and
 * cancellation.
 */
package com.zenreren.classlessplan.ui.test;

import com.zenreren.answer.model.bean.Type;

import java.util.List;

import zenreren.com.learningbaselib.base.BaseIView;

public interface ICourseWareTestView extends BaseIView<List<? extends Type>> {
    void submitPracticeCallBack(boolean result, int code, boolean isDefeate);

    void cancelSubmit();
}
