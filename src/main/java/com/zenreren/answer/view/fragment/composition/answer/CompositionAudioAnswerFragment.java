/*
 * Reuses the continuation audio-answer fragment for compositions. It adds a factory that stores
 * the four indices as arguments, plus two public entry points that the host calls.
 */
package com.zenreren.answer.view.fragment.composition.answer;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.zenreren.answer.view.fragment.composition.continuation.sub.ContinuationAudioAnswerFragment;

/**
 * 作文的语音作答：与续写的语音作答相同，说一段识别成文字写入答案，可再修改文字
 */
public class CompositionAudioAnswerFragment extends ContinuationAudioAnswerFragment {

    public static Fragment loadFragment(int typeIndex, int quesIndex, int childIndex, int itemIndex) {
        Fragment fragment = new CompositionAudioAnswerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("typeIndex", typeIndex);
        bundle.putInt("quesIndex", quesIndex);
        bundle.putInt("childIndex", childIndex);
        bundle.putInt("itemIndex", itemIndex);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 切走时暂停录音与播放
     */
    public void pause() {
        // Calls the lifecycle method directly, so the superclass's pause handling runs without the
        // fragment actually being paused.
        onPause();
    }

    /**
     * 关闭语音作答(如交卷、切题)
     */
    public void closeAudioAnswer() {
        // Passes false to the inherited audio-answer state switch.
        updateAudioAnswerState(false);
    }
}
