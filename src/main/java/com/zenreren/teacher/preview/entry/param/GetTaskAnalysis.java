package com.zenreren.teacher.preview.entry.param;

/**
 * Body of the task analysis requests (api/Analysis/GetTaskAnalysisMarkInfoByTch,
 * api/Analysis/GetTaskAnalysisQuesInfoV1): the task, its paper and one class, with the teacher's
 * user ID and token.
 */
public class GetTaskAnalysis {

    private String AssignmentID;
    private String ResID;
    private String ClassID;
    private String UserID;
    private String Token;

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

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }
}
