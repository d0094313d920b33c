/*
 * Carries five string values, student, assignment, resource and class IDs and a token, each set
 * through a plain setter with no checks; any field left unset stays null.
 */
package com.zenreren.teacher.preview.ui.analysis.fragment.homework.result.entity;

public class ResultHeadRequestBean {

    public void setStuID(String stuID) {
        this.stuID = stuID;
    }

    public void setAssignmentID(String assignmentID) {
        this.assignmentID = assignmentID;
    }

    public void setResID(String resID) {
        this.resID = resID;
    }

    public void setClassID(String classID) {
        this.classID = classID;
    }

    public void setToken(String token) {
        this.token = token;
    }

    private String stuID;
    private String assignmentID;
    private String resID;
    private String classID;
    private String token;
}
