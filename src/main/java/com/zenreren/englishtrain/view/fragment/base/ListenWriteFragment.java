/*
 * Base for listen-and-write fragments whose public methods either do nothing or forward to
 * protected hooks that do nothing, leaving all behaviour to subclasses.
 */
package com.zenreren.englishtrain.view.fragment.base;

import com.zenreren.englishtrain.model.sources.VideoTrasinSyn;

import zenreren.com.learningbaselib.base.BaseFragment;

public abstract class ListenWriteFragment extends BaseFragment {

    public void setCountTime() {
    }

    public void resetData(boolean isReset) {
    }

    public void saveAnswer() {
    }

    public void setVolumePlayState(boolean isOnPlaying, boolean isHasAgain) {
    }

    /**
     * isMusic picks the hook: true sends progress to changeMusicProgress, and false sends it to
     * changeTrainTimeProgress as its timeSecond value.
     */
    public void upDataProgress(int progress, boolean isMusic) {
        if (isMusic) {
            changeMusicProgress(progress);
        } else {
            changeTrainTimeProgress(progress);
        }
    }

    public void changeDonutProgress(boolean isPlaying) {
        changeDonutProgressStyle(isPlaying);
    }

    public void resumeAnswer(VideoTrasinSyn videoTrasinSyn) {
        reumeTrainRecordAnswer(videoTrasinSyn);
    }

    protected void reumeTrainRecordAnswer(VideoTrasinSyn videoTrasinSyn) {
    }

    /**
     * Returns 0 until a subclass overrides it.
     */
    public int getCountTime() {
        return 0;
    }

    protected void changeTrainTimeProgress(int timeSecond) {

    }

    protected void changeMusicProgress(int progress) {

    }


    protected void changeDonutProgressStyle(boolean isPlaying) {

    }

}
