/*
 * Request body for a quick reminder on an assignment: a token, the teacher's ID and name, and the
 * assignment, class and system IDs. All are strings that default to null, and each getter and
 * setter touches one field with no checks or conversion.
 */
package com.zenreren.teacher.homework.entry;

public class QuickRemindBody {
    private String Token;
    private String TeacherID;
    private String TeacherName;
    private String AssignmentID;
    private String ClassID;
    private String SystemID;

    public String getToken() {
        return this.Token;
    }

    public void setToken(String value) {
        this.Token = value;
    }

    public String getTeacherID() {
        return this.TeacherID;
    }

    public void setTeacherID(String value) {
        this.TeacherID = value;
    }

    public String getTeacherName() {
        return this.TeacherName;
    }

    public void setTeacherName(String value) {
        this.TeacherName = value;
    }

    public String getAssignmentID() {
        return this.AssignmentID;
    }

    public void setAssignmentID(String value) {
        this.AssignmentID = value;
    }

    public String getClassID() {
        return this.ClassID;
    }

    public void setClassID(String value) {
        this.ClassID = value;
    }

    public String getSystemID() {
        return this.SystemID;
    }

    public void setSystemID(String value) {
        this.SystemID = value;
    }
}
