/*
 * Holds a preview assignment id, a user id and a token as three plain string fields with no checks
 * or defaults, so each is null until its setter is called.
 */
package com.zenreren.teacher.preview.entry.param;

public class GetPreLearnResource {
    private String PreviewAssignmentID;
    private String UserID;//教师Id
    private String Token;

    public String getPreviewAssignmentID() {
        return PreviewAssignmentID;
    }

    public void setPreviewAssignmentID(String previewAssignmentID) {
        PreviewAssignmentID = previewAssignmentID;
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
