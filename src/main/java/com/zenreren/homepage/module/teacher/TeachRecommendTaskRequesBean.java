/*
 * Request object for the teaching recommendation task call, carrying a token, teacher ID, school
 * ID, subject ID and term as strings. Every field starts null and has a plain getter and setter,
 * so a caller must set each value the request needs before handing the object on.
 */
package com.zenreren.homepage.module.teacher;

/**
 * [教学推荐任务]的接口Request对象实体
 */
public class TeachRecommendTaskRequesBean {
    private String Token;
    private String TeachID;
    //单位ID
    private String SchoolID;
    //科目ID
    private String SubjectID;
    //学年学期
    private String Term;

    public String getToken() {
        return Token;
    }

    public void setToken(String mToken) {
        Token = mToken;
    }

    public String getTeachID() {
        return TeachID;
    }

    public void setTeachID(String teachID) {
        TeachID = teachID;
    }

    public String getSchoolID() {
        return SchoolID;
    }

    public void setSchoolID(String schoolID) {
        SchoolID = schoolID;
    }

    public String getSubjectID() {
        return SubjectID;
    }

    public void setSubjectID(String subjectID) {
        SubjectID = subjectID;
    }

    public String getTerm() {
        return Term;
    }

    public void setTerm(String term) {
        Term = term;
    }
}
