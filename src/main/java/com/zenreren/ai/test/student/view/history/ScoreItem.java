/*
 * Holds three doubles, a maximum, an average and a score, each with a getter and setter and each 0
 * until set; nothing is derived or checked between them.
 */
package com.zenreren.ai.test.student.view.history;

/**
 * 历史成绩折线图的一列：最高分、平均分、本人（或本班）得分
 */
public class ScoreItem {

    private double maxScore;
    private double averageScore;
    private double score;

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

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }
}
