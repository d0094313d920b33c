/*
 * View contract whose data is the list of TrainLevel entries to choose from.
 */
package com.zenreren.englishtrain.interfaces;

import com.zenreren.englishtrain.model.TrainLevel;

import java.util.List;

import zenreren.com.learningbaselib.base.BaseIView;

public interface IListenTrainTypeChoiceView  extends BaseIView<List<TrainLevel>> {

}
