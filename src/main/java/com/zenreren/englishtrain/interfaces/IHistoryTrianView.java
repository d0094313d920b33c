/*
 * View contract whose data is a list of past TrainRecord entries.
 */
package com.zenreren.englishtrain.interfaces;

import com.zenreren.englishtrain.model.TrainRecord;

import java.util.List;

import zenreren.com.learningbaselib.base.BaseIView;

public interface IHistoryTrianView extends BaseIView<List<TrainRecord>> {
}
