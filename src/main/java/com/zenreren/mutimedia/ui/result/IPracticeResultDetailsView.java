/*
 * View contract for grade results, adding a hook called once polling brings updated recognition
 * data.
 */
package com.zenreren.mutimedia.ui.result;

import com.zenreren.mutimedia.model.task.PracticeResultDetails;

import zenreren.com.learningbaselib.base.BaseIView;

public interface IPracticeResultDetailsView extends BaseIView<PracticeResultDetails> {

    void updateRecognition();

}
