/*
 * Carries the result of one practice. It holds the student's score against the total, average and
 * highest scores, time against average time, cognition scores and gain, rank and score rates,
 * predicted-score figures, cognitive bands, and a TaskAnalysisInfoBean with the per-topic
 * breakdown. Every value is stored, not computed. Only isHideScore has a setter, so the other
 * fields stay at their defaults unless filled by reflection.
 */
package com.zenreren.mutimedia.model.task;

import java.util.List;

public class PracticeResultDetails {

    private float totalScore;
    private float score;
    private float averageScore;
    private float highestScore;
    private int useTime;
    private int averageUseTime;
    private float cognitionScore;
    private float cognitionTotalScore;
    private float cognitionAddScore;
    private float rankRate;
    private float scoreRate;
    /**
     * This is the root of the nested breakdown TaskAnalysisInfoBean, then TaskAnalysisTopicsBean,
     * then TopicAnalysisBean, then QueseAnalysisBean. It is null until filled.
     */
    private TaskAnalysisInfoBean taskAnalysisInfo;
    //学生所在教学班等级
    private float totalPredictedGrade;
    //累计进步
    private float addPreScore;
    //当前估分
    private float currPreScore;
    //认知分段数据集
    private List<CognitivSectionBean> cognitivSectionData;
    //隐藏分数
    private boolean isHideScore;

    public float getTotalScore() {
        return totalScore;
    }

    public float getScore() {
        return score;
    }

    public float getAverageScore() {
        return averageScore;
    }

    public float getHighestScore() {
        return highestScore;
    }

    public int getUseTime() {
        return useTime;
    }

    public int getAverageUseTime() {
        return averageUseTime;
    }

    public float getCognitionScore() {
        return cognitionScore;
    }

    public float getCognitionTotalScore() {
        return cognitionTotalScore;
    }

    public float getCognitionAddScore() {
        return cognitionAddScore;
    }

    public float getRankRate() {
        return rankRate;
    }

    public float getScoreRate() {
        return scoreRate;
    }

    public TaskAnalysisInfoBean getTaskAnalysisInfo() {
        return taskAnalysisInfo;
    }

    public float getTotalPredictedGrade() {
        return totalPredictedGrade;
    }

    public float getAddPreScore() {
        return addPreScore;
    }

    public float getCurrPreScore() {
        return currPreScore;
    }

    /**
     * Returns the stored list itself, so changes the caller makes alter this object. It is null if
     * never filled.
     */
    public List<CognitivSectionBean> getCognitivSectionData() {
        return cognitivSectionData;
    }

    public boolean isHideScore() {
        return isHideScore;
    }

    /**
     * Paired with isHideScore, so bean-style tools see the property as hideScore.
     */
    public void setHideScore(boolean hideScore) {
        isHideScore = hideScore;
    }
}
