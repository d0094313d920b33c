/*
 * Personal result of knowledge training: total score and study time as doubles and the rank as an
 * int. Each field reads 0 when not set, and the getters and setters map one to one to the
 * capitalized fields.
 */
package com.zenreren.klgcourseware.entity.newKlg.result;

/**
 * 知识点训练的个人成绩
 */
public class KlgPersonalScoreBean {

    private double TotalScore;
    private int Ranking;
    private double StudyTime;

    public double getTotalScore() {
        return TotalScore;
    }

    public void setTotalScore(double TotalScore) {
        this.TotalScore = TotalScore;
    }

    public int getRanking() {
        return Ranking;
    }

    public void setRanking(int Ranking) {
        this.Ranking = Ranking;
    }

    public double getStudyTime() {
        return StudyTime;
    }

    public void setStudyTime(double StudyTime) {
        this.StudyTime = StudyTime;
    }
}
