/*
 * Groups study words into three lists, one per training stage, and keeps two integers recording
 * where training last stopped. Every member is a plain accessor. Each setter stores the list
 * reference it is given, so later changes to that list show through the getter.
 */
package com.zenreren.wordtrian.entity;

import java.util.List;

public class TrainDetailBean {
    /**
     * Stored and returned exactly as set. No range is checked here.
     */
    private int lastTrainLevel;
    private int lastTrainIndex;

    /**
     * Null until its setter is called, because the getter has no fallback.
     */
    private List<WordStudyBean> knowTrainList;
    private List<WordStudyBean> underStandTrainList;
    private List<WordStudyBean> applicationTrainList;

    public List<WordStudyBean> getKnowTrainList() {
        return knowTrainList;
    }

    public void setKnowTrainList(List<WordStudyBean> knowTrainList) {
        this.knowTrainList = knowTrainList;
    }

    public List<WordStudyBean> getUnderStandTrainList() {
        return underStandTrainList;
    }

    public void setUnderStandTrainList(List<WordStudyBean> underStandTrainList) {
        this.underStandTrainList = underStandTrainList;
    }

    public List<WordStudyBean> getApplicationTrainList() {
        return applicationTrainList;
    }

    public void setApplicationTrainList(List<WordStudyBean> applicationTrainList) {
        this.applicationTrainList = applicationTrainList;
    }

    public int getLastTrainLevel() {
        return lastTrainLevel;
    }

    public void setLastTrainLevel(int lastTrainLevel) {
        this.lastTrainLevel = lastTrainLevel;
    }

    public int getLastTrainIndex() {
        return lastTrainIndex;
    }

    public void setLastTrainIndex(int lastTrainIndex) {
        this.lastTrainIndex = lastTrainIndex;
    }
}
