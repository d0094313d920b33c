/*
 * Holds the result of one training type for a word: the type, answer options, pass status, a
 * silent answer, a reading score, correct rate and time spent. Only the options getter guards
 * against null. Everything else is a plain accessor, and TrainStatus can be written but not read
 * here.
 */
package com.zenreren.wordtrian.entity;

import java.util.ArrayList;
import java.util.List;

public class TrainWordTypeResponseBean {
    private int TrainType;
    private List<String> WordOptions;
    private int PassStatus;
    private String SilenceAns;
    /**
     * An int here, whereas WordStudyBean keeps its reading score as a float.
     */
    private int ReadScore;
    private int TrainStatus;

    // 正确率
    private float CorrectRate;
    // 练习时间
    private long StudyTime;

    public int getTrainType() {
        return TrainType;
    }

    public void setTrainType(int trainType) {
        TrainType = trainType;
    }

    /**
     * Returns a new empty list when the field is null. Additions to that empty list are therefore
     * lost, not stored.
     */
    public List<String> getWordOptions() {
        if (WordOptions == null)
            return new ArrayList<>();
        return WordOptions;
    }

    public void setWordOptions(List<String> wordOptions) {
        WordOptions = wordOptions;
    }


    public int getPassStatus() {
        return PassStatus;
    }

    public void setPassStatus(int passStatus) {
        PassStatus = passStatus;
    }


    public String getSilenceAns() {
        return SilenceAns;
    }

    public void setSilenceAns(String silenceAns) {
        SilenceAns = silenceAns;
    }

    public int getReadScore() {
        return ReadScore;
    }

    public void setReadScore(int readScore) {
        ReadScore = readScore;
    }

    public float getCorrectRate() {
        return CorrectRate;
    }

    public void setCorrectRate(float correctRate) {
        CorrectRate = correctRate;
    }

    public long getStudyTime() {
        return StudyTime;
    }

    public void setStudyTime(long studyTime) {
        StudyTime = studyTime;
    }

    /**
     * The only accessor for TrainStatus.
     */
    public void setTrainStatus(int trainStatus) {
        TrainStatus = trainStatus;
    }
}
