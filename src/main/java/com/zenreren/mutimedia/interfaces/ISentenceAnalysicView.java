/*
 * BaseIView over String, plus callbacks for submit confirmation, save and submit results, and
 * continuing answering.
 */
package com.zenreren.mutimedia.interfaces;

import zenreren.com.learningbaselib.base.BaseIView;

public interface ISentenceAnalysicView extends BaseIView<String> {
    void submitSureCallBack();
    void savePracticeCallBack(boolean b);
    void submitPracticeCallBack(boolean b, String tag);
    void continueToAnswer();
}
