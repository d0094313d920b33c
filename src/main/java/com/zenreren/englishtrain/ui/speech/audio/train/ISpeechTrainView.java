/*
 * Screen contract typed to a list of AudioTrainBean, adding a callback that reports whether a
 * submit succeeded.
 */
package com.zenreren.englishtrain.ui.speech.audio.train;

import com.zenreren.englishtrain.ui.speech.audio.train.bean.AudioTrainBean;

import java.util.List;

import zenreren.com.learningbaselib.base.BaseIView;

public interface ISpeechTrainView extends BaseIView<List<AudioTrainBean>> {

    void onSubmitCallBack(boolean isSuccess);
}
