/*
 * Holds the state of a single word during a study session. This covers its identity and text,
 * sound link and meaning, the current training type, and whether it has been answered. It also
 * records the written answer, the answer options, the reading score, two position indexes, a
 * collected flag, a display meaning and time spent. Every member is a plain getter or setter with
 * no validation. No getter substitutes a default, so unset object fields come back as null.
 */
package com.zenreren.wordtrian.entity;

import java.util.List;

public class WordStudyBean {

    private String wordId;

    /**
     * Plain int flags, stored as given. No range is enforced here.
     */
    private int isPassed;
    private int isMaster;

    private String word;
    private String soundUrl;
    private String cxSPmean;

    private int trainType;
    private int isAnswer;

    private String writeAnswer;
    /**
     * Unlike TrainWordTypeResponseBean.getWordOptions, the getter for this list returns null when
     * it was never set.
     */
    private List<String> optionList;
    /**
     * A float, unlike the int ReadScore in TrainWordTypeResponseBean, so copying a score between
     * the two needs a conversion.
     */
    private float readScore;

    /**
     * firstIndex and secondIndex are a pair of positions kept side by side. Neither is
     * bounds-checked.
     */
    private int firstIndex;
    private int secondIndex;

    private int isCollected;

    private String showMeaning;

    /**
     * A long, matching the StudyTime type in TrainWordTypeResponseBean.
     */
    private long studyTime;

    public int getFirstIndex() {
        return firstIndex;
    }

    public void setFirstIndex(int firstIndex) {
        this.firstIndex = firstIndex;
    }

    public int getSecondIndex() {
        return secondIndex;
    }

    public void setSecondIndex(int secondIndex) {
        this.secondIndex = secondIndex;
    }

    public List<String> getOptionList() {
        return optionList;
    }

    public void setOptionList(List<String> optionList) {
        this.optionList = optionList;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getCxSPmean() {
        return cxSPmean;
    }

    public void setCxSPmean(String cxSPmean) {
        this.cxSPmean = cxSPmean;
    }

    public int getTrainType() {
        return trainType;
    }

    public void setTrainType(int trainType) {
        this.trainType = trainType;
    }

    public int getIsCollected() {
        return isCollected;
    }

    public void setIsCollected(int isCollected) {
        this.isCollected = isCollected;
    }

    public String getWriteAnswer() {
        return writeAnswer;
    }

    public void setWriteAnswer(String writeAnswer) {
        this.writeAnswer = writeAnswer;
    }

    public float getReadScore() {
        return readScore;
    }

    public void setReadScore(float readScore) {
        this.readScore = readScore;
    }

    public String getWordId() {
        return wordId;
    }

    public void setWordId(String wordId) {
        this.wordId = wordId;
    }

    public int getIsPassed() {
        return isPassed;
    }

    public void setIsPassed(int isPassed) {
        this.isPassed = isPassed;
    }

    public String getSoundUrl() {
        return soundUrl;
    }

    public void setSoundUrl(String soundUrl) {
        this.soundUrl = soundUrl;
    }

    public int getIsAnswer() {
        return isAnswer;
    }

    public void setIsAnswer(int isAnswer) {
        this.isAnswer = isAnswer;
    }

    public String getShowMeaning() {
        return showMeaning;
    }

    public void setShowMeaning(String showMeaning) {
        this.showMeaning = showMeaning;
    }

    public int getIsMaster() {
        return isMaster;
    }

    public void setIsMaster(int isMaster) {
        this.isMaster = isMaster;
    }

    public long getStudyTime() {
        return studyTime;
    }

    public void setStudyTime(long studyTime) {
        this.studyTime = studyTime;
    }
}
