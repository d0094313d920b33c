/*
 * Carries the class, subject, keyword, identity, paging, study-state and term fields. It is posted
 * as the body of the classroom lesson-plan list request, and it has setters only, so it is filled
 * field by field before sending.
 */
package com.zenreren.lessonPlan.classroom.entity.bean;

/**
 * 课堂教案列表的请求参数
 */
public class ClassroomMainRequestBean {
    private String ClassIds;
    private String SubjectID;
    private String Keyword;
    private String SchoolID;
    private String UserID;
    private String Token;
    /**
     * PageIndex, PageSize and IsStudy are ints and stay 0 until set; the String fields stay null.
     */
    private int PageIndex;
    private int PageSize;
    private int IsStudy;//学习情况
    private String Term;

    public void setClassIds(String classIds) {
        ClassIds = classIds;
    }

    public void setSubjectID(String subjectID) {
        SubjectID = subjectID;
    }

    public void setKeyword(String keyword) {
        Keyword = keyword;
    }

    public void setSchoolID(String schoolID) {
        SchoolID = schoolID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public void setToken(String token) {
        Token = token;
    }

    public void setPageIndex(int pageIndex) {
        PageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        PageSize = pageSize;
    }

    public void setIsStudy(int isStudy) {
        IsStudy = isStudy;
    }

    public void setTerm(String term) {
        Term = term;
    }
}
