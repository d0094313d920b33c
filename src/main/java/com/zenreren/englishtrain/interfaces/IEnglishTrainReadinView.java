/*
 * View contract for a reading exercise: loaded question data, then a record with its new words,
 * then the submit outcome.
 */
package com.zenreren.englishtrain.interfaces;

import com.zenreren.englishtrain.model.ListenChoiceResQues;
import com.zenreren.englishtrain.model.TrainRecord;
import com.zenreren.englishtrain.model.sources.Vocabulary;

import java.util.List;

import zenreren.com.learningbaselib.base.BaseIView;

public interface IEnglishTrainReadinView extends BaseIView<ListenChoiceResQues> {

    /**
     * Delivers the record and the vocabulary list in one call, so the implementer receives both
     * together.
     */
    void getTrainRecordAndNewWordList(TrainRecord trainRecord , List<Vocabulary> vocabularyList);

    void submitTrainResultSuccess();

    void submitTrainResultError(boolean isMust);

    void showResourceError();

}
