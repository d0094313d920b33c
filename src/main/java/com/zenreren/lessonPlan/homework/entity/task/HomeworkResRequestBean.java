/*
 * Request body for HomeworkApi.getHomeworkResInfo. It names the assignment, the student and the
 * token, and presets the system id and an all-resources flag.
 */
package com.zenreren.lessonPlan.homework.entity.task;

public class HomeworkResRequestBean {

    /**
     * 作业ID
     */
    private String assignmentID;

    private String stuID;

    /**
     * 系统ID
     */
    private String systemID = "510";

    private String token;

    /**
     * Has no setter, so it always keeps its true default.
     */
    private boolean isAll = true;

    public void setStuID(String stuID) {
        this.stuID = stuID;
    }

    public void setAssignmentID(String assignmentID) {
        this.assignmentID = assignmentID;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
