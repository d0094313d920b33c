/*
 * Parameters for fetching one student's learning record on an assignment resource within a class:
 * a token plus student, assignment, resource and class IDs. All are strings that default to null,
 * with plain accessors.
 */
package com.zenreren.teacher.homework.entry;

public class GetStuLearnInfo {
    private String token;
    private String stuID;
    private String assignmentID;
    private String resID;
    private String classID;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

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

    public String getResID() {
        return resID;
    }

    public void setResID(String resID) {
        this.resID = resID;
    }

    public String getClassID() {
        return classID;
    }

    public void setClassID(String classID) {
        this.classID = classID;
    }
}
