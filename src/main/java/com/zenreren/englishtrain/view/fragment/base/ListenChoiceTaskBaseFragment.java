/*
 * Base for task fragments whose public methods forward to protected hooks that do nothing by
 * default; getQContent stores the question for subclasses.
 */
package com.zenreren.englishtrain.view.fragment.base;

import com.zenreren.englishtrain.model.bean.QContent;

import zenreren.com.learningbaselib.base.BaseFragment;

public abstract class ListenChoiceTaskBaseFragment extends BaseFragment {
    protected QContent qContent;

    /**
     * Skips the update when the fragment is detached and otherwise posts it to the UI thread, so
     * upDateMediaProgress overrides always run there, whatever thread calls this.
     */
    public void upDateMusicProgress(final int currentProgress, final int totalProgress) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                upDateMediaProgress(currentProgress, totalProgress);
            }
        });

    }

    public void showVolumeAnimationState(boolean isOnPlay) {
        showVolumeState(isOnPlay);
    }

    public void resetTrainState() {
        resetTrain();
    }

    public void resumeAnswer() {
        resumeTrainAnswer();
    }


    public void getQContent(QContent qContent) {
        this.qContent = qContent;
    }


    protected void upDateMediaProgress(int currentProgress, int totalProgress) {
    }

    protected void showVolumeState(boolean isOnPlay) {
    }

    protected void resetTrain() {
    }

    protected void resumeTrainAnswer() {
    }

    public void autoToNextQuese() {
        enterNextQuese();
    }

    protected void enterNextQuese() {
    }
}
