/*
 * Write-only request holder for six string identifiers (user, token, assignment, class, system and
 * resource), each set through its own setter and never read back by a getter here.
 */
package com.zenreren.teacher.entity.bean;

public class StuListKqRequestBean {

    /**
     * Every field stays null until its setter is called.
     */
    private String userID;
    private String token;
    private String assignmentID;
    private String classID;
    private String sysID;
    private String resID;

    public void setToken(String token) {
        this.token = token;
    }

    public void setAssignmentID(String assignmentID) {
        this.assignmentID = assignmentID;
    }

    public void setClassID(String classID) {
        this.classID = classID;
    }

    public void setResID(String resID) {
        this.resID = resID;
    }

    public void setSysID(String sysID) {
        this.sysID = sysID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }
}
