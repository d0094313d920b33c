/*
 * View contract for a dictation-style listening exercise built on SingleRecourse data, with record
 * and submit callbacks.
 */
package com.zenreren.englishtrain.interfaces;

import com.zenreren.englishtrain.model.TrainRecord;
import com.zenreren.englishtrain.model.sources.SingleRecourse;

import zenreren.com.learningbaselib.base.BaseIView;

public interface IEnglishTrainWriteListeningView extends BaseIView<SingleRecourse> {

    void getTrainRecordAndNewWordList(TrainRecord trainRecord);

    void submitTrainResultSuccess();

    /**
     * The isMust flag comes from the caller and is passed through unchanged.
     */
    void submitTrainResultError(boolean isMust);

}
