/*
 * Write-only body for creating a theme. publishTalk fills every field from the launch parameters,
 * the current user and the result of the image upload step, then sends it to saveTheme.
 */
package com.zenreren.onlineTalk.entity.main;

import java.util.List;

public class OnlineTalkThemeSaveRequestBean {

    private String SysID;
    private String UserID;
    /**
     * Typed int, and the presenter passes CurrentUser.UserType straight in.
     */
    private int UserType;
    private String Term;
    private String AssignmentID;
    private String AssignmentName;
    private String ResID;
    private String ResName;
    private String ThemeConent;
    /**
     * Set to the URL list the upload step returned, or to an empty list made by the presenter when
     * no images were picked.
     */
    private List<String> ImageUrl;

    public void setSysID(String sysID) {
        SysID = sysID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public void setUserType(int userType) {
        UserType = userType;
    }

    public void setTerm(String term) {
        Term = term;
    }

    public void setAssignmentID(String assignmentID) {
        AssignmentID = assignmentID;
    }

    public void setAssignmentName(String assignmentName) {
        AssignmentName = assignmentName;
    }

    public void setResID(String resID) {
        ResID = resID;
    }

    public void setResName(String resName) {
        ResName = resName;
    }

    public void setThemeConent(String themeConent) {
        ThemeConent = themeConent;
    }

    public void setImageUrl(List<String> imageUrl) {
        ImageUrl = imageUrl;
    }
}
