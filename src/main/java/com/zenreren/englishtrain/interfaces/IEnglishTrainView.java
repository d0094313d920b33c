/*
 * View contract whose only data payload is the RadarChartTrain summary.
 */
package com.zenreren.englishtrain.interfaces;

import com.zenreren.englishtrain.model.RadarChartTrain;

import zenreren.com.learningbaselib.base.BaseIView;

public interface IEnglishTrainView extends BaseIView<RadarChartTrain> {
}
