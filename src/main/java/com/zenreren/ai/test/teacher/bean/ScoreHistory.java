/*
 * Holds one exam's entry in a score history: rank, exam name, total, and highest, average and
 * lowest scores, plus a parallel set of the three prefixed with T. All values are read through
 * getters only.
 */
package com.zenreren.ai.test.teacher.bean;

public class ScoreHistory {
    private int Index;//排名
    private double MaxScore;//最高分
    private double AvgScore;//平均分
    private double MixScore;//最低分
    private double TotalScore;//总分
    private String ExamName;//考试名
    /**
     * The T fields mirror MaxScore, AvgScore and MixScore; an unset value reads as 0.0, which
     * looks the same as a real zero.
     */
    private double TMaxScore;//教师最高分
    private double TAvgScore;//教师平均分
    private double TMixScore;//教师最低分

    public int getIndex() {
        return Index;
    }

    public double getMaxScore() {
        return MaxScore;
    }

    public double getTMaxScore() {
        return TMaxScore;
    }

    public double getAvgScore() {
        return AvgScore;
    }

    public double getTAvgScore() {
        return TAvgScore;
    }

    public double getMixScore() {
        return MixScore;
    }

    public double getTMixScore() {
        return TMixScore;
    }

    public String getExamName() {
        return ExamName;
    }

    public double getTotalScore() {
        return TotalScore;
    }
}
