/*
 * Describes one exam paper: its ID and name, total score, duration, cheat and pass flags and two
 * pass-rate integers. Accessors set and read the fields without checks. The boolean fields use
 * isX/setX accessor names while the fields themselves keep an Is prefix, and toString prints every
 * field under its field name.
 */
package com.zenreren.ai.test.subject.bean.tea;

public class ExamInfo {
    private String PaperId;
    private String PaperName;
    /**
     * A double, so fractional totals are kept.
     */
    private double TotalScore;
    private int ExamDuration;
    private boolean IsCheat;
    private boolean IsPass;
    private int PassRate;
    /**
     * Held as an int beside PassRate and the boolean IsPass; its getter and setter keep the Is
     * prefix in their names, unlike the boolean accessors.
     */
    private int IsPassRate;

    public String getPaperId() {
        return PaperId;
    }

    public void setPaperId(String paperId) {
        PaperId = paperId;
    }

    public String getPaperName() {
        return PaperName;
    }

    public void setPaperName(String paperName) {
        PaperName = paperName;
    }

    public double getTotalScore() {
        return TotalScore;
    }

    public void setTotalScore(double totalScore) {
        TotalScore = totalScore;
    }

    public int getExamDuration() {
        return ExamDuration;
    }

    public void setExamDuration(int examDuration) {
        ExamDuration = examDuration;
    }

    public boolean isCheat() {
        return IsCheat;
    }

    public void setCheat(boolean cheat) {
        IsCheat = cheat;
    }

    public boolean isPass() {
        return IsPass;
    }

    public void setPass(boolean pass) {
        IsPass = pass;
    }

    public int getPassRate() {
        return PassRate;
    }

    public void setPassRate(int passRate) {
        PassRate = passRate;
    }

    public int getIsPassRate() {
        return IsPassRate;
    }

    public void setIsPassRate(int isPassRate) {
        IsPassRate = isPassRate;
    }

    @Override
    public String toString() {
        return "ExamInfo{" +
                "PaperId='" + PaperId + '\'' +
                ", PaperName='" + PaperName + '\'' +
                ", TotalScore=" + TotalScore +
                ", ExamDuration=" + ExamDuration +
                ", IsCheat=" + IsCheat +
                ", IsPass=" + IsPass +
                ", PassRate=" + PassRate +
                ", IsPassRate=" + IsPassRate +
                '}';
    }
}
