/*
 * Write-only holder for editing a security question: the question's ID plus new text and answer,
 * together with the user ID and password, set through setters only.
 */
package com.zenreren.useraccount.securitysetting.bean;

public class EditQuestionBean {


    private String UserID;
    private String Question;
    private String Answer;
    private String Pwd;
    private String ID;

    public void setUserID(String userID) {
        UserID = userID;
    }

    public void setQuestion(String question) {
        Question = question;
    }

    public void setAnswer(String answer) {
        Answer = answer;
    }

    public void setPwd(String pwd) {
        Pwd = pwd;
    }

    public void setID(String ID) {
        this.ID = ID;
    }
}
