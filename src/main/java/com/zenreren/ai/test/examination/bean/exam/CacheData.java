/*
 * Holds two separately settable lists of played-audio strings, with getters that return the stored
 * lists themselves; either list is null until it is set.
 */
package com.zenreren.ai.test.examination.bean.exam;

import java.util.ArrayList;

public class CacheData {

    /**
     * 当前已经播放过音频进度
     */
    private ArrayList<String> playedAudioList;

    /**
     * Independent of playedAudioList: nothing in this class keeps the two lists in step or copies
     * one into the other.
     */
    private ArrayList<String> playedAudios;

    public ArrayList<String> getPlayedAudioList() {
        return playedAudioList;
    }

    public void setPlayedAudioList(ArrayList<String> playedAudioList) {
        this.playedAudioList = playedAudioList;
    }

    public ArrayList<String> getPlayedAudios() {
        return playedAudios;
    }

    public void setPlayedAudios(ArrayList<String> playedAudios) {
        this.playedAudios = playedAudios;
    }

    @Override
    public String toString() {
        return "CacheData{" +
                "playedAudioList=" + playedAudioList +
                ", playedAudios=" + playedAudios +
                '}';
    }
}
