/*
 * Holds one answer point's index and scores; the scores are text already formatted for display, so
 * no arithmetic is done here.
 */
package com.zenreren.teacher.entity.queseAnalysis;

/**
 * 答题点分析：答题点下标（从0开始）、答题点满分和平均分（已格式化的分数文本）
 */
public class PointAnalysisBean {

    /**
     * 答题点在小题中的下标
     */
    private int pointIndex;
    /**
     * 答题点满分
     */
    private String totalScore;
    /**
     * 答题点平均分
     */
    private String avgScore;

    public int getPointIndex() {
        return pointIndex;
    }

    /**
     * Reads 0 until set.
     */
    public void setPointIndex(int pointIndex) {
        this.pointIndex = pointIndex;
    }

    public String getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(String totalScore) {
        this.totalScore = totalScore;
    }

    public String getAvgScore() {
        return avgScore;
    }

    public void setAvgScore(String avgScore) {
        this.avgScore = avgScore;
    }
}
