/*
 * Serializable holder for the parameters of a student-list task query, each field with a getter
 * and setter; classID and resID start as empty strings while every other field starts null.
 */
package com.zenreren.teacher.entity.bean;

import java.io.Serializable;

/**
 * Implements Serializable so an instance can go through Java serialization; all its fields are
 * Strings, which are serializable themselves.
 */
public class StuListRequestBean  implements Serializable {
    private String taskName;
    private String taskID;
    private String systemID;
    // 需要用方法设置
    private String classID = "";
    private String examType;

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    // 需要用方法设置
    private String resID = "";
    private String taskReviewID;

    public String getTaskID() {
        return taskID;
    }

    public void setTaskID(String taskID) {
        this.taskID = taskID;
    }

    public String getSystemID() {
        return systemID;
    }

    public void setSystemID(String systemID) {
        this.systemID = systemID;
    }

    /**
     * Returns "" rather than null until setClassID is called; a null passed to the setter is
     * stored and returned as is.
     */
    public String getClassID() {
        return classID;
    }

    public void setClassID(String classID) {
        this.classID = classID;
    }

    public String getExamType() {
        return examType;
    }

    public void setExamType(String examType) {
        this.examType = examType;
    }

    /**
     * Same default as classID: "" until setResID stores another value, including null.
     */
    public String getResID() {
        return resID;
    }

    public void setResID(String resID) {
        this.resID = resID;
    }

    public String getTaskReviewID() {
        return taskReviewID;
    }

    public void setTaskReviewID(String taskReviewID) {
        this.taskReviewID = taskReviewID;
    }
}
