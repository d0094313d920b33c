/*
 * A mutable holder for five string values: assignment ID, resource ID, context, class ID and
 * system ID. Each has a getter and a setter with no checks. Here the system identifier field is
 * named SystemID, while the answer holder names it SysID.
 */
package com.zenreren.teacher.entry;

public class AnalysisPrintScore {

    private String AssignmentID;
    private String ResID;
    private String Context;
    private String ClassID;
    private String SystemID;

    public void setSystemID(String systemID) {
        SystemID = systemID;
    }

    public String getSystemID() {
        return SystemID;
    }

    public String getAssignmentID() {
        return AssignmentID;
    }

    public void setAssignmentID(String AssignmentID) {
        this.AssignmentID = AssignmentID;
    }

    public String getResID() {
        return ResID;
    }

    public void setResID(String ResID) {
        this.ResID = ResID;
    }

    public String getContext() {
        return Context;
    }

    public void setContext(String Context) {
        this.Context = Context;
    }

    public String getClassID() {
        return ClassID;
    }

    public void setClassID(String ClassID) {
        this.ClassID = ClassID;
    }
}
