/*
 * Read-only record of one quick-test task, held by TeachRecommendTaskBean as TeaLastPaper. It
 * exposes the name, deadline, teacher and type as strings, plus total, submitted and evaluated
 * counts and an average score. EndDate is returned exactly as stored, without the reformatting
 * done in the preview and KH task beans.
 */
package com.zenreren.homepage.module.teacher;

/**
 * 智学快测任务信息
 */
public class ExamHelpRecommendTaskBean {
    private String TaskID;
    //智学快测名称
    private String TaskName;
    //截止日期
    private String EndDate;
    //教师姓名
    private String TeacherName;
    private int TotalCount;
    private int SubmitCount;
    private int EvaledCount;
    private float AvgScore;
    //智学快测类型
    private String ExamType;

    public String getTaskID() {
        return TaskID;
    }

    public String getTaskName() {
        return TaskName;
    }

    public String getEndDate() {
        return EndDate;
    }

    public String getTeacherName() {
        return TeacherName;
    }

    public int getTotalCount() {
        return TotalCount;
    }

    public int getSubmitCount() {
        return SubmitCount;
    }

    public int getEvaledCount() {
        return EvaledCount;
    }

    public float getAvgScore() {
        return AvgScore;
    }

    public String getExamType() {
        return ExamType;
    }
}
