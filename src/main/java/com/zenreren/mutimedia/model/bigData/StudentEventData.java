/*
 * Holds one student's result within an R04V04EventData student list: the student ID XH, the score,
 * the answer start and end times, and the time used.
 */
package com.zenreren.mutimedia.model.bigData;

public class StudentEventData {

    private String XH;// 学生ID
    private String Score;// 分数
    private String StartTime;// 开始作答时间
    private String EndTime;// 作答完时间
    /**
     * Primitive float starting at 0.0, stored on its own and not derived from StartTime and
     * EndTime.
     */
    private float UseTime;// 作答使用时间

    public String getXH() {
        return XH;
    }

    public void setXH(String xh) {
        XH = xh;
    }

    public String getScore() {
        return Score;
    }

    public void setScore(String score) {
        Score = score;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public float getUseTime() {
        return UseTime;
    }

    public void setUseTime(float useTime) {
        UseTime = useTime;
    }
}
