/*
 * One training mode as shown to the learner: its type, name, score and state flags, plus the
 * exercise items for that mode.
 */
package com.zenreren.klgcourseware.entity.newKlg.trainData;

import java.util.List;

/**
 * 一个训练模式：类型、名称、得分与通过情况，以及各题数据
 */
public class KlgTrainModelData {

    /**
     * A plain int with no validation here.
     */
    private int trainType;
    private String trainModelName;
    /**
     * trainScore and pass are set independently. The class computes neither from the other, nor
     * from the per-item pass flags in the lists.
     */
    private float trainScore;
    /**
     * enableTrain, hasTrained and pass are three separate states, and all start false.
     */
    private boolean enableTrain;
    private boolean hasTrained;
    private boolean pass;
    /**
     * There are two item lists, for sentence items and for word-to-sentence items. Each item
     * carries its own pass flag, and either list may be null.
     */
    private List<KlgTrainSentenceUnitInfo> sentenceTrainInfoList;
    private List<KlgTrainWordToSentenceUnitInfo> wordToSentenceUnitInfoList;

    public int getTrainType() {
        return trainType;
    }

    public void setTrainType(int trainType) {
        this.trainType = trainType;
    }

    public String getTrainModelName() {
        return trainModelName;
    }

    public void setTrainModelName(String trainModelName) {
        this.trainModelName = trainModelName;
    }

    public float getTrainScore() {
        return trainScore;
    }

    public void setTrainScore(float trainScore) {
        this.trainScore = trainScore;
    }

    public boolean isEnableTrain() {
        return enableTrain;
    }

    public void setEnableTrain(boolean enableTrain) {
        this.enableTrain = enableTrain;
    }

    public boolean isHasTrained() {
        return hasTrained;
    }

    public void setHasTrained(boolean hasTrained) {
        this.hasTrained = hasTrained;
    }

    public boolean isPass() {
        return pass;
    }

    public void setPass(boolean pass) {
        this.pass = pass;
    }

    public List<KlgTrainSentenceUnitInfo> getSentenceTrainInfoList() {
        return sentenceTrainInfoList;
    }

    public void setSentenceTrainInfoList(List<KlgTrainSentenceUnitInfo> sentenceTrainInfoList) {
        this.sentenceTrainInfoList = sentenceTrainInfoList;
    }

    public List<KlgTrainWordToSentenceUnitInfo> getWordToSentenceUnitInfoList() {
        return wordToSentenceUnitInfoList;
    }

    public void setWordToSentenceUnitInfoList(List<KlgTrainWordToSentenceUnitInfo> wordToSentenceUnitInfoList) {
        this.wordToSentenceUnitInfoList = wordToSentenceUnitInfoList;
    }
}
