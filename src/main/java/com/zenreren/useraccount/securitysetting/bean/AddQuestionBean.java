/*
 * Write-only request holder for adding a security question: user ID, question text, answer and
 * password, with setters and no getters.
 */
package com.zenreren.useraccount.securitysetting.bean;

public class AddQuestionBean {

    private String UserID;
    private String Question;
    private String Answer;
    private String Pwd;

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
}
