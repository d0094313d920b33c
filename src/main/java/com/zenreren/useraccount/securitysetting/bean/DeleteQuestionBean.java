/*
 * Write-only holder for deleting a security question chosen by ID, along with the user ID and
 * password.
 */
package com.zenreren.useraccount.securitysetting.bean;

public class DeleteQuestionBean {
    private String UserID;
    private String Pwd;
    private String ID;

    public void setUserID(String userID) {
        UserID = userID;
    }

    public void setPwd(String pwd) {
        Pwd = pwd;
    }

    public void setID(String ID) {
        this.ID = ID;
    }
}
