/*
 * Password-change request data: user ID, user type, old password and new password. Unlike the
 * question beans, each field has both a setter and a getter, so callers can read the values back
 * after filling it.
 */
package com.zenreren.useraccount.securitysetting.bean;

public class UpdatePwdBean {

    private String UserID;
    private String OldPwd;
    private String NewPwd;
    private  int UserType;

    public void setUserType(int userType) {
        UserType = userType;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public void setOldPwd(String oldPwd) {
        OldPwd = oldPwd;
    }

    public void setNewPwd(String newPwd) {
        NewPwd = newPwd;
    }

    public String getOldPwd() {
        return OldPwd;
    }

    public String getNewPwd() {
        return NewPwd;
    }

    public int getUserType() {
        return UserType;
    }

    public String getUserID() {
        return UserID;
    }
}
