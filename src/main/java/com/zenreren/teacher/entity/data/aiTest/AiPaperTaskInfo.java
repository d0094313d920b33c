/*
 * A plain holder for the AI test task being tracked and the class currently chosen for it; its
 * fields are only read and written through getters and setters.
 */
package com.zenreren.teacher.entity.data.aiTest;

/**
 * 当前跟踪的AI测试（P16）任务：任务ID、试卷ID、任务名称、起止时间、任务期限文本及当前班级下标
 */
public class AiPaperTaskInfo {

    /**
     * 任务ID
     */
    private String taskID;
    /**
     * 试卷ID
     */
    private String paperID;
    /**
     * 任务名称
     */
    private String taskName;
    /**
     * 当前选中的班级下标
     */
    private int currentClassPosition;
    /**
     * 开始时间
     */
    private String startTime;
    /**
     * 结束时间
     */
    private String endTime;
    /**
     * 任务期限，如"任务期限：2021/01/01 08:00 ~ 2021/01/02 08:00"
     */
    private String limitTime;

    public String getTaskID() {
        return taskID;
    }

    public void setTaskID(String taskID) {
        this.taskID = taskID;
    }

    public String getPaperID() {
        return paperID;
    }

    public void setPaperID(String paperID) {
        this.paperID = paperID;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public int getCurrentClassPosition() {
        return currentClassPosition;
    }

    /**
     * Reads 0 until set.
     */
    public void setCurrentClassPosition(int currentClassPosition) {
        this.currentClassPosition = currentClassPosition;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getLimitTime() {
        return limitTime;
    }

    /**
     * Stored as display text of its own; setting the start or end time does not update it, so
     * callers keep the three in step.
     */
    public void setLimitTime(String limitTime) {
        this.limitTime = limitTime;
    }
}
