/*
 * Declares the view contract that receives a loaded list of training word beans.
 */
package com.zenreren.wordtrian.ui.details;

import com.zenreren.wordtrian.entity.TrainWordResponseBean;

import java.util.List;

import zenreren.com.learningbaselib.base.BaseIView;

public interface IWordTrainDetailView extends BaseIView<List<TrainWordResponseBean>> {
}
