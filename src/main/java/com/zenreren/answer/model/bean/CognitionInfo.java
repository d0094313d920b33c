/*
 * Carries one cognitive-diagnosis result. It holds grade names, scale lists, and current and
 * previous values for both the ability index and the estimated score, so the two can be compared.
 * The changes are stored as ready-made strings next to the numbers. Nothing in this class derives
 * them from Curr minus Last, so the two can differ. Number fields start at 0, and the lists,
 * strings and flag start as null until set.
 */
package com.zenreren.answer.model.bean;

import java.util.List;

/**
 * 认知诊断信息：能力系数与估分
 */
public class CognitionInfo {

    /**
     * 本次能力等级(A-E)
     */
    private String CurrCognitiveGradeName;
    /**
     * 上次能力等级
     */
    private String LastCognitiveGradeName;
    /**
     * 能力系数刻度
     */
    private List<String> CognitiveRangeList;
    /**
     * 估分刻度
     */
    private List<String> EstimateScoreRangeList;
    /**
     * 本次估分
     */
    private double CurrEstimateScore;
    /**
     * 上次估分
     */
    private double LastEstimateScore;
    /**
     * 本次能力系数
     */
    private double CurrCognitiveIndex;
    /**
     * 上次能力系数
     */
    private double LastCognitiveIndex;
    /**
     * 能力系数变化，如 "-2"
     */
    private String IncrCognitiveIndex;
    /**
     * 估分变化
     */
    private String IncrEstimateScore;
    /**
     * 超越的比例，-1 表示无排名
     */
    private float PassRate;
    /**
     * 是否已返回诊断结果
     */
    private Boolean ReturnFlag;

    public String getCurrCognitiveGradeName() {
        return CurrCognitiveGradeName;
    }

    public void setCurrCognitiveGradeName(String currCognitiveGradeName) {
        CurrCognitiveGradeName = currCognitiveGradeName;
    }

    public String getLastCognitiveGradeName() {
        return LastCognitiveGradeName;
    }

    public void setLastCognitiveGradeName(String lastCognitiveGradeName) {
        LastCognitiveGradeName = lastCognitiveGradeName;
    }

    /**
     * Returns the stored list itself, so changes made through it also change this object.
     */
    public List<String> getCognitiveRangeList() {
        return CognitiveRangeList;
    }

    public void setCognitiveRangeList(List<String> cognitiveRangeList) {
        CognitiveRangeList = cognitiveRangeList;
    }

    public List<String> getEstimateScoreRangeList() {
        return EstimateScoreRangeList;
    }

    public void setEstimateScoreRangeList(List<String> estimateScoreRangeList) {
        EstimateScoreRangeList = estimateScoreRangeList;
    }

    /**
     * A value of 0 is also the default, so it cannot be told apart from a score that was never
     * set.
     */
    public double getCurrEstimateScore() {
        return CurrEstimateScore;
    }

    public void setCurrEstimateScore(double currEstimateScore) {
        CurrEstimateScore = currEstimateScore;
    }

    public double getLastEstimateScore() {
        return LastEstimateScore;
    }

    public void setLastEstimateScore(double lastEstimateScore) {
        LastEstimateScore = lastEstimateScore;
    }

    public double getCurrCognitiveIndex() {
        return CurrCognitiveIndex;
    }

    public void setCurrCognitiveIndex(double currCognitiveIndex) {
        CurrCognitiveIndex = currCognitiveIndex;
    }

    public double getLastCognitiveIndex() {
        return LastCognitiveIndex;
    }

    public void setLastCognitiveIndex(double lastCognitiveIndex) {
        LastCognitiveIndex = lastCognitiveIndex;
    }

    /**
     * Kept as text, so its sign is part of the string (as in "-2"). Arithmetic needs parsing
     * first.
     */
    public String getIncrCognitiveIndex() {
        return IncrCognitiveIndex;
    }

    public void setIncrCognitiveIndex(String incrCognitiveIndex) {
        IncrCognitiveIndex = incrCognitiveIndex;
    }

    public String getIncrEstimateScore() {
        return IncrEstimateScore;
    }

    public void setIncrEstimateScore(String incrEstimateScore) {
        IncrEstimateScore = incrEstimateScore;
    }

    /**
     * -1 is a marker for no ranking, not a rate. It must be tested before the value is shown as a
     * proportion.
     */
    public float getPassRate() {
        return PassRate;
    }

    public void setPassRate(float passRate) {
        PassRate = passRate;
    }

    /**
     * ReturnFlag is a boxed Boolean and stays null until set. Unboxing it straight into a boolean
     * would throw NullPointerException.
     */
    public Boolean getReturnFlag() {
        return ReturnFlag;
    }

    public void setReturnFlag(Boolean returnFlag) {
        ReturnFlag = returnFlag;
    }
}
