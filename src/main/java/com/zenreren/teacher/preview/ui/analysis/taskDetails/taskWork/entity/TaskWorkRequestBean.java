/*
 * Request parameters naming an assignment, a resource, a student and a token. Several fields start
 * with fixed defaults: an empty answer ID, both answer and student flags true, system ID "630" and
 * task state "2". Only five fields have setters, and there are no getters.
 */
package com.zenreren.teacher.preview.ui.analysis.taskDetails.taskWork.entity;

public class TaskWorkRequestBean {
    private String assignmentID;
    private String resID;
    private String stuID;
    private String token;
    private String answerID = "";
    private boolean isForAnswer = true;
    private boolean isStu = true;
    private String sysID = "630";
    private boolean isForHp = false;

    private String taskState = "2";

    public void setAnswerID(String answerID) {
        this.answerID = answerID;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setAssignmentID(String assignmentID) {
        this.assignmentID = assignmentID;
    }

    public void setResID(String resID) {
        this.resID = resID;
    }

    public void setStuID(String stuID) {
        this.stuID = stuID;
    }
}
