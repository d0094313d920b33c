/*
 * Bundles a token, an assignment id, a resource id and a class id as four plain strings with no
 * defaults or checks, so each is null until set. The field names are capitalised while the
 * accessors follow bean naming.
 */
package com.zenreren.teacher.preview.entry.param;

public class GetWeakZsdInfo {
    private String Token;
    private String AssignmentID;
    private String ResID;
    private String ClassID;

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    public String getAssignmentID() {
        return AssignmentID;
    }

    public void setAssignmentID(String assignmentID) {
        AssignmentID = assignmentID;
    }

    public String getResID() {
        return ResID;
    }

    public void setResID(String resID) {
        ResID = resID;
    }

    public String getClassID() {
        return ClassID;
    }

    public void setClassID(String classID) {
        ClassID = classID;
    }
}
