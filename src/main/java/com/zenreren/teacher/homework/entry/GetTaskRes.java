/*
 * Parameters for fetching the resources of an assignment: a token, assignment ID, student ID,
 * system ID and an isAll flag, each with a plain getter and setter.
 */
package com.zenreren.teacher.homework.entry;

public class GetTaskRes {

    private String token;
    /**
     * Defaults to false; it is read with isAll() and written with setAll().
     */
    private boolean isAll;
    private String assignmentID;
    private String stuID;
    private String systemID;

    public String getStuID() {
        return stuID;
    }

    public void setStuID(String stuID) {
        this.stuID = stuID;
    }

    public String getAssignmentID() {
        return assignmentID;
    }

    public void setAssignmentID(String assignmentID) {
        this.assignmentID = assignmentID;
    }

    public boolean isAll() {
        return isAll;
    }

    public void setAll(boolean all) {
        isAll = all;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSystemID() {
        return systemID;
    }

    public void setSystemID(String systemID) {
        this.systemID = systemID;
    }
}
