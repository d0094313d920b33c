/*
 * Holds one class's score summary: ID, name, total, highest, average and lowest scores, rates and
 * a standard deviation, all stored as strings. Only getters exist, so no code in the class changes
 * a value once the object holds it.
 */
package com.zenreren.ai.test.teacher.bean;

public class ClassVsAnalysis {
    private String ClassID;//班级id
    private String ClassName;//班级名称
    /**
     * Scores and rates are strings, so any arithmetic or comparison needs parsing first, and an
     * unset field reads as null.
     */
    private String TotalScore;//总分
    private String MaxScore;//最高分
    private String AvgScore;//平均分
    private String ExcellentRate;//优秀率
    private String Stand;//标准差
    private String MixScore;//最低分
    private String PassRate;// 及格率
    private String PassedRate;

    public String getClassID() {
        return ClassID;
    }

    public String getClassName() {
        return ClassName;
    }

    public String getTotalScore() {
        return TotalScore;
    }

    public String getMaxScore() {
        return MaxScore;
    }

    public String getAvgScore() {
        return AvgScore;
    }

    public String getExcellentRate() {
        return ExcellentRate;
    }

    public String getStand() {
        return Stand;
    }

    public String getMixScore() {
        return MixScore;
    }

    public String getPassRate() {
        return PassRate;
    }

    public String getPassedRate() {
        return PassedRate;
    }
}
