/*
 * Request payload for creating a plan. Setters fill in the user, exam type, plan length, token,
 * subject and school. Context has no setter, so it always stays at its preset value. The class has
 * no getters.
 */
package com.zenreren.wordtrian.entity;

public class CreateRequestBean {
    /*	 String
		词库编号*/
    private String Context = "CONTEXT03";

    /* String
     用户编号*/
    private String UserID;

    /* String
     阶段编号*/
    private String ExamTypeCode;

    /* Integer
     学习周期*/
    private int PlanNum;

    /* String
     令牌*/
    private String Token;

    /* String
     专业编号*/
    private String SubjectID;

    /*schoolID*/
    private String SchoolID;


    public void setUserID(String userID) {
        this.UserID = userID;
    }


    public void setExamTypeCode(String examTypeCode) {
        this.ExamTypeCode = examTypeCode;
    }


    public void setPlanNum(int planNum) {
        this.PlanNum = planNum;
    }


    public void setToken(String token) {
        this.Token = token;
    }


    /**
     * Despite the method name, this writes the SubjectID field.
     */
    public void setSubjectCode(String subjectCode) {
        this.SubjectID = subjectCode;
    }

    public void setSchoolID(String schoolID) {
        this.SchoolID = schoolID;
    }
}
