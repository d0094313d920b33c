/*
 * Summarises one topic of a result: its name, its index, the student's score and the total, and
 * the TopicAnalysisBean entries under it.
 */
package com.zenreren.mutimedia.model.task;

import java.util.List;

public class TaskAnalysisTopicsBean {

    private String topicName;
    private int topicIndexEdu;
    private float stuScore;
    private float totalScore;

    private List<TopicAnalysisBean> analysisTopics;


    public String getTopicName() {
        return topicName;
    }

    public int getTopicIndexEdu() {
        return topicIndexEdu;
    }

    public List<TopicAnalysisBean> getAnalysisTopics() {
        return analysisTopics;
    }

    public float getStuScore() {
        return stuScore;
    }

    public void setStuScore(float stuScore) {
        this.stuScore = stuScore;
    }

    public float getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(float totalScore) {
        this.totalScore = totalScore;
    }

    /**
     * Uses the same inclusive 60% rule as QueseAnalysisBean.isQuality, but the threshold is
     * computed in double. A stuScore of 6 against a totalScore of 10 passes, and 5.9 fails.
     */
    public boolean isQuality(){
        return stuScore >= totalScore*0.6;
    }
}
