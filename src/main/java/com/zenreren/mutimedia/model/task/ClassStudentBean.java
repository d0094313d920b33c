/*
 * Holds one student of a class with three independent flags: selected, current user, and selection
 * forbidden. No code here ties the flags together. getSaveData flattens the name and ID into one
 * string, and toString prints every field for logging.
 */
package com.zenreren.mutimedia.model.task;

public class ClassStudentBean {

    private String UserID;
    private String UserName;
    private boolean hasSelect;
    private boolean isCurrentUser;
    private boolean forbidSelect;

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public boolean isHasSelect() {
        return hasSelect;
    }

    public void setHasSelect(boolean hasSelect) {
        this.hasSelect = hasSelect;
    }

    public boolean isCurrentUser() {
        return isCurrentUser;
    }

    public void setCurrentUser(boolean currentUser) {
        isCurrentUser = currentUser;
    }

    /**
     * Joins the name and ID with a pipe, name first: UserName "A" and UserID "7" give "A|7". A
     * null field appears as the text "null".
     */
    public String getSaveData(){
        return UserName+"|"+UserID;
    }

    public boolean isForbidSelect() {
        return forbidSelect;
    }

    public void setForbidSelect(boolean forbidSelect) {
        this.forbidSelect = forbidSelect;
    }

    @Override
    public String toString() {
        return "ClassStudentBean{" +
                "UserID='" + UserID + '\'' +
                ", UserName='" + UserName + '\'' +
                ", hasSelect=" + hasSelect +
                ", isCurrentUser=" + isCurrentUser +
                ", forbidSelect=" + forbidSelect +
                '}';
    }
}
