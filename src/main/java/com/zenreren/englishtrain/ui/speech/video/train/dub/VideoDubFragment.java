/*
 * Runs the dubbing step for one sentence as a set of child fragments: reading (0 or any unknown
 * value), recording (1) and result (2). On view creation it asks the details activity for the
 * current sentence index and its AudioTrainBean. If a bean exists, it shows the reading state.
 * changeFragmentState swaps the single child in frame_layout_dub. Volume, recording and playback
 * updates go only to a child of the matching type that the child fragment manager currently holds.
 */
package com.zenreren.englishtrain.ui.speech.video.train.dub;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.zenreren.englishtrain.R;
import com.zenreren.englishtrain.ui.speech.audio.train.bean.AudioTrainBean;
import com.zenreren.englishtrain.ui.speech.video.train.SpeechTrainVideoDetailsActivity;
import com.zenreren.englishtrain.ui.speech.video.train.dub.state.VideoReadingFragment;
import com.zenreren.englishtrain.ui.speech.video.train.dub.state.VideoRecordingFragment;
import com.zenreren.englishtrain.ui.speech.video.train.dub.state.VideoResultFragment;

import java.util.List;

import zenreren.com.learningbaselib.base.BaseFragment;

/**
 * @Desc：影视配音
 */
public class VideoDubFragment extends BaseFragment {
    /**
     * Read once from the activity; stays 0 when the host is not SpeechTrainVideoDetailsActivity.
     */
    private int position;//关联audioTrainBean
    private AudioTrainBean audioTrainBean;

    public static Fragment getInstance() {
        return new VideoDubFragment();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.et_fragment_video_dub;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getActivity() instanceof SpeechTrainVideoDetailsActivity) {
            position = ((SpeechTrainVideoDetailsActivity) getActivity()).getCurrentSentenceIndex();
        }

        if (getActivity() instanceof SpeechTrainVideoDetailsActivity) {
            audioTrainBean = ((SpeechTrainVideoDetailsActivity) getActivity()).getAudioTrainBean(position);
        }
        // Without a bean, no child is loaded, and the volume and recording updates return early.
        if (audioTrainBean == null) return;

        //默认加载朗读状态
        loadFragment(0);
    }

    //根据状态加载对应的Fragment
    private void loadFragment(int state) {
        Log.e("asasa", "loadFragment:" + state);
        Fragment aimFragment = null;
        switch (state) {
            case 1:
                aimFragment = VideoRecordingFragment.getInstance();
                break;
            case 2:
                aimFragment = VideoResultFragment.getInstance();
                break;
            default:
                aimFragment = VideoReadingFragment.getInstance();
                break;
        }
        FragmentTransaction fts = getChildFragmentManager().beginTransaction();
        // replace removes whichever state fragment is in the container, so only one state exists
        // at a time; the state number becomes its tag.
        fts.replace(R.id.frame_layout_dub, aimFragment, "" + state);
        // commitAllowingStateLoss lets the switch run after the host has saved its state, but the
        // change may then be lost on restore.
        fts.commitAllowingStateLoss();
    }


    //音量感应动画
    public void updateVolumeAnima(int volume) {
        if (audioTrainBean == null) return;
        // The commit is asynchronous, so right after a state change the new child may not be
        // listed yet and the update is dropped.
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment instanceof VideoRecordingFragment) {
                ((VideoRecordingFragment) fragment).updateVolumeAnima(volume);
            }
        }
    }

    //开始录制后更新状态
    public void updateRecodingStyle(int inr, int sc) {
        if (audioTrainBean == null) return;
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment instanceof VideoRecordingFragment) {
                ((VideoRecordingFragment) fragment).updateRecodingStyle(inr, sc);
            }
        }
    }

    //录制后试听进度
    public void updateRecordPlayProgress(int totalDuration, int currentDuration) {
        // Unlike the two updates above, this one has no bean check; only a VideoResultFragment
        // receives the progress.
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment instanceof VideoResultFragment) {
                ((VideoResultFragment) fragment).updateRecordPlayProgress(totalDuration, currentDuration);
            }
        }
    }

    //切换页面
    public void changeFragmentState(int state) {
        loadFragment(state);
    }
}
