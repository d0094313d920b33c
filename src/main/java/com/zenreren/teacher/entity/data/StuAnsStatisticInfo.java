/*
 * Read-only chart point: a date label for the X axis with the student submission rate and score
 * rate for that date.
 */
package com.zenreren.teacher.entity.data;

public class StuAnsStatisticInfo {
    private String DateInfo;//时间信息(X轴)
    private float SubmitRate;//学生提交率
    private float ScoreRate;//学生得分率

    public String getDateInfo() {
        return DateInfo;
    }

    public float getScoreRate() {
        return ScoreRate;
    }

    public float getSubmitRate() {
        return SubmitRate;
    }
}
