/*
 * Holds one exam's identifiers, name, schedule and attempt data as plain fields with getters and
 * setters. Nothing here computes or checks them; for example, the attempt counts are not compared,
 * and the two time fields are never derived from each other.
 */
package com.zenreren.ai.test.examination.bean.exam;

/**
 * 考试信息：考试号、名称、时长（分钟）、截止时刻（毫秒）、起止时间、已考与可考次数、试卷名
 */
public class ExamInfo {

    private String ExamID;
    private String ExamName;
    /**
     * ExamLong and LngExamLong differ in both unit and meaning: a duration in minutes held as
     * text, against an end instant in milliseconds.
     */
    private String ExamLong;  // 考试时长（分钟）
    private long LngExamLong;  // 本次考试的结束时刻（毫秒）
    private String ExamTimeBeginEnd;  // 起止时间
    /**
     * Both attempt counts are ints and stay 0 until they are set.
     */
    private int StuTestTimes;  // 已考次数
    private int CanTestTimes;  // 可考次数
    private String PaperName;
    private String MarkID;  // 阅卷任务号

    public String getExamID() {
        return ExamID;
    }

    public void setExamID(String ExamID) {
        this.ExamID = ExamID;
    }

    public String getExamName() {
        return ExamName;
    }

    public void setExamName(String ExamName) {
        this.ExamName = ExamName;
    }

    public String getExamLong() {
        return ExamLong;
    }

    public void setExamLong(String ExamLong) {
        this.ExamLong = ExamLong;
    }

    public long getLngExamLong() {
        return LngExamLong;
    }

    public void setLngExamLong(long LngExamLong) {
        this.LngExamLong = LngExamLong;
    }

    public String getExamTimeBeginEnd() {
        return ExamTimeBeginEnd;
    }

    public void setExamTimeBeginEnd(String ExamTimeBeginEnd) {
        this.ExamTimeBeginEnd = ExamTimeBeginEnd;
    }

    public int getStuTestTimes() {
        return StuTestTimes;
    }

    public void setStuTestTimes(int StuTestTimes) {
        this.StuTestTimes = StuTestTimes;
    }

    public int getCanTestTimes() {
        return CanTestTimes;
    }

    public void setCanTestTimes(int CanTestTimes) {
        this.CanTestTimes = CanTestTimes;
    }

    public String getPaperName() {
        return PaperName;
    }

    public void setPaperName(String PaperName) {
        this.PaperName = PaperName;
    }

    public String getMarkID() {
        return MarkID;
    }

    public void setMarkID(String MarkID) {
        this.MarkID = MarkID;
    }
}
