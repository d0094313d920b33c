/*
 * Declares the result view contract, adding a callback that hands over a PracticeSaveTrainRecord
 * to refresh recognition data.
 */
package com.zenreren.classlessplan.ui.result;

import com.zenreren.classlessplan.model.PracticeSaveTrainRecord;

import zenreren.com.learningbaselib.base.BaseIView;

public interface IResultView extends BaseIView<PracticeSaveTrainRecord> {
    /**
     * 更新答案数据
     * @param taskEmpty
     */
    void updateRecognition(PracticeSaveTrainRecord taskEmpty);
}
