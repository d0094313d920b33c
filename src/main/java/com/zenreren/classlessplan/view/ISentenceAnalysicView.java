/*
 * View contract typed on String that adds callbacks for continuing, and for save, submit and
 * submit-confirmation results with two boolean flags.
 */
package com.zenreren.classlessplan.view;

import zenreren.com.learningbaselib.base.BaseIView;

public interface ISentenceAnalysicView extends BaseIView<String> {

    void continueToAnswer();

    void savePracticeCallBack(boolean isSuccess, boolean isNeedToFix);

    void submitPracticeCallBack(boolean isSuccess, boolean isNeedToFix);

    void submitSureCallBack();
}
