/*
 * Mutable holder for five strings: the system, task and resource IDs plus the task and resource
 * names. Every field starts null and changes only through its setter, which stores the value
 * without any check, so a reader must allow for null in any field that was never set.
 */
package com.zenreren.onlineTalk.entity;

/**
 * 打开在线答疑所需的参数：系统（如 930 电子教材）、任务与资源。
 */
public class OnlineTalkParams {
    private String systemID;
    private String taskID;
    private String taskName;
    private String resID;
    private String resName;

    public String getSystemID() {
        return systemID;
    }

    public void setSystemID(String systemID) {
        this.systemID = systemID;
    }

    public String getTaskID() {
        return taskID;
    }

    public void setTaskID(String taskID) {
        this.taskID = taskID;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getResID() {
        return resID;
    }

    public void setResID(String resID) {
        this.resID = resID;
    }

    public String getResName() {
        return resName;
    }

    public void setResName(String resName) {
        this.resName = resName;
    }
}
