/*
 * Holds the timing and media settings of one answer step as a plain mutable bean: a start and end
 * time, a scroll range array, the index of the audio to play, a list of listener indexes and a
 * recording duration. Setters store the references they are given, so the array and the list stay
 * shared with the caller.
 */
package com.zenreren.ai.test.examination.bean;

import java.util.ArrayList;
import java.util.Arrays;

public class AnswerStepConfigure {
    /**
     * 当前步骤应答时间
     */
    private int startTime;
    /**
     * Pairs with startTime to bound the step, but nothing here checks that endTime is at or after
     * startTime, so callers must keep that order themselves.
     */
    private int endTime;

    /**
     * 当前步骤滑动范围
     */
    private int[] scrollRange;

    /**
     * 当前步骤播放放哪一个音频
     */
    private int playedAudioIndex;

    /**
     * 监听哪一个录音试器
     */
    private ArrayList<Integer> listenerIndex;

    /**
     * 录音时长
     */
    private int listenDuration;

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    /**
     * Returns the stored array itself, so writing into it changes this object's range as well.
     */
    public int[] getScrollRange() {
        return scrollRange;
    }

    public void setScrollRange(int[] scrollRange) {
        this.scrollRange = scrollRange;
    }

    public int getPlayedAudioIndex() {
        return playedAudioIndex;
    }

    public void setPlayedAudioIndex(int playedAudioIndex) {
        this.playedAudioIndex = playedAudioIndex;
    }

    public ArrayList<Integer> getListenerIndex() {
        return listenerIndex;
    }

    public void setListenerIndex(ArrayList<Integer> listenerIndex) {
        this.listenerIndex = listenerIndex;
    }

    public int getListenDuration() {
        return listenDuration;
    }

    public void setListenDuration(int listenDuration) {
        this.listenDuration = listenDuration;
    }

    @Override
    public String toString() {
        // Arrays.toString is needed for scrollRange because concatenating an int array directly
        // prints only its type and hash code, while the ArrayList prints its own elements.
        return "AnswerStepConfigure{" +
                "startTime=" + startTime +
                ", endTime=" + endTime +
                ", scrollRange=" + Arrays.toString(scrollRange) +
                ", playedAudioIndex=" + playedAudioIndex +
                ", listenerIndex=" + listenerIndex +
                ", listenDuration=" + listenDuration +
                '}';
    }
}
