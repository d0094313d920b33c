/*
 * Shows the reading state of one dubbing sentence by inflating a fixed layout; it has no behaviour
 * beyond its factory method and layout id.
 */
package com.zenreren.englishtrain.ui.speech.video.train.dub.state;

import androidx.fragment.app.Fragment;

import com.zenreren.englishtrain.R;

import zenreren.com.learningbaselib.base.BaseFragment;

/**
 * 视频配音 阅读状态
 */
public class VideoReadingFragment extends BaseFragment {

    public static Fragment getInstance() {
        return new VideoReadingFragment();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.et_fragment_one_sentence_train_child_reading;
    }
}
