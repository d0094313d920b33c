/*
 * View contract for a result screen: its main data is a TrainRecord, and the resource comes
 * through a separate callback.
 */
package com.zenreren.englishtrain.interfaces;

import com.zenreren.englishtrain.model.TrainRecord;
import com.zenreren.englishtrain.model.sources.SingleRecourse;

import zenreren.com.learningbaselib.base.BaseIView;

public interface IResWriteResultView extends BaseIView<TrainRecord> {

    void loadingSuccess(SingleRecourse singleRecourse);
}
