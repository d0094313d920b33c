/*
 * View contract for a choice listening exercise: loaded ListenChoiceResQues data, a prior
 * TrainRecord, and the outcome of submitting a result.
 */
package com.zenreren.englishtrain.interfaces;

import com.zenreren.englishtrain.model.ListenChoiceResQues;
import com.zenreren.englishtrain.model.TrainRecord;

import zenreren.com.learningbaselib.base.BaseIView;

public interface IEnglishTrainListeningChoiceView extends BaseIView<ListenChoiceResQues> {


    void getTrainRecordAndNewWordList(TrainRecord trainRecord);

    void submitTrainResultSuccess();

    /**
     * The isMust flag comes from the caller and is passed through unchanged.
     */
    void submitTrainResultError(boolean isMust);

}
