/*
 * A plain mutable holder for eight string values: token, resource ID, context, user ID, system ID,
 * class name, assignment ID and class ID. Each value has a getter and a setter. Nothing is
 * computed or checked, so each field stays null until it is set.
 */
package com.zenreren.teacher.entry;

public class AnalysisPrintAnswer {

    /**
     * Field names are capitalized and differ from the camel-case setter parameters. The setters
     * assign without a check, so any value, including null, is stored as given.
     */
    private String Token;
    private String ResID;
    private String Context;
    private String UserID;
    private String SysID;
    private String ClassName;
    private String AssignmentID;
    private String ClassID;

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getSysID() {
        return SysID;
    }

    public void setSysID(String sysID) {
        SysID = sysID;
    }

    public String getClassName() {
        return ClassName;
    }

    public void setClassName(String className) {
        ClassName = className;
    }

    public String getAssignmentID() {
        return AssignmentID;
    }

    public void setAssignmentID(String assignmentID) {
        AssignmentID = assignmentID;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    public String getResID() {
        return ResID;
    }

    public void setResID(String resID) {
        ResID = resID;
    }

    public String getContext() {
        return Context;
    }

    public void setContext(String context) {
        Context = context;
    }

    public String getClassID() {
        return ClassID;
    }

    public void setClassID(String classID) {
        ClassID = classID;
    }
}
