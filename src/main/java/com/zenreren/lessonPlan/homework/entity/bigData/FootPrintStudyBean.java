/*
 * Write-only request body sent by HomeworkApi.pushFootPrintStudyData, reporting how long a student
 * browsed one resource of an assignment.
 */
package com.zenreren.lessonPlan.homework.entity.bigData;

public class FootPrintStudyBean {

    /**
     * 学生ID
     */
    private String stuID;
    /**
     * 作业ID
     */
    private String assignmentID;
    /**
     * 资源ID
     */
    private String resID;

    /**
     * 浏览时长
     */
    private int browseTime;

    /**
     * 调用方系统ID(来源系统)，目前作业助手的ID是510
     */
    private String sysID;

    /**
     * token
     */
    private String token;

    public void setStuID(String stuID) {
        this.stuID = stuID;
    }

    public void setAssignmentID(String assignmentID) {
        this.assignmentID = assignmentID;
    }

    public void setResID(String resID) {
        this.resID = resID;
    }

    /**
     * Stored as given, with no check for zero or negative values.
     */
    public void setBrowseTime(int browseTime) {
        this.browseTime = browseTime;
    }

    /**
     * Left null unless set, unlike the systemID field of HomeworkResRequestBean, which is preset.
     */
    public void setSysID(String sysID) {
        this.sysID = sysID;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
