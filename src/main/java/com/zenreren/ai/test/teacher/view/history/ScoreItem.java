/*
 * Holds one column's three scores as plain doubles that are set and read without checks. They are
 * stored as given, so keeping their order is up to the caller.
 */
package com.zenreren.ai.test.teacher.view.history;

/**
 * 历史成绩折线图的一列：班级最高分、平均分、最低分
 */
public class ScoreItem {

    private double maxScore;
    private double averageScore;
    private double minScore;

    public double getMaxScore() {
        return maxScore;
    }

    public void setMaxScore(double maxScore) {
        this.maxScore = maxScore;
    }

    public double getAverageScore() {
        return averageScore;
    }

    public void setAverageScore(double averageScore) {
        this.averageScore = averageScore;
    }

    public double getMinScore() {
        return minScore;
    }

    public void setMinScore(double minScore) {
        this.minScore = minScore;
    }
}
