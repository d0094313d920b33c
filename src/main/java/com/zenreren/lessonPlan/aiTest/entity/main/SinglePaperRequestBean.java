/*
 * Request body for getPaperTaskInfoByID that names one paper by AssignmentID and PaperID, together
 * with the user's Token and UserID. The IDs can be copied from the matching getters of an
 * AiTestPaperInfo list item.
 */
package com.zenreren.lessonPlan.aiTest.entity.main;

public class SinglePaperRequestBean {
    private String Token;
    private String UserID;
    private String AssignmentID;
    private String PaperID;

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        this.Token = token;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        this.UserID = userID;
    }

    public String getAssignmentID() {
        return AssignmentID;
    }

    public void setAssignmentID(String assignmentID) {
        this.AssignmentID = assignmentID;
    }

    public String getPaperID() {
        return PaperID;
    }

    public void setPaperID(String paperID) {
        this.PaperID = paperID;
    }
}
