/*
 * View contract for the audio preview screen, with BaseIView parameterised by SingleRecourse as
 * the loaded data type.
 */
package com.zenreren.englishtrain.ui.speech.audio.preiview;

import com.zenreren.englishtrain.model.sources.SingleRecourse;

import zenreren.com.learningbaselib.base.BaseIView;

public interface ISpeechTrainAudioPreviewView extends BaseIView<SingleRecourse> {

}
