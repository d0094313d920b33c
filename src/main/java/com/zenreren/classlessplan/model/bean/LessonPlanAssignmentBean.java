/*
 * Carries the parameters of a lesson plan assignment query: class IDs, subject, keyword, school,
 * user, token, paging, study state and term. Eight of the field names match the key strings in
 * ClassLessonConstance, such as ClassIds and PageIndex.
 */
package com.zenreren.classlessplan.model.bean;

public class LessonPlanAssignmentBean {
    private String ClassIds;
    private String SubjectID;
    private String Keyword;
    private String SchoolID;
    private String UserID;
    private String Token;
    /**
     * PageIndex and PageSize are stored as given; nothing here checks for zero or negative values.
     */
    private int PageIndex;
    private int PageSize;
    private int IsStudy;//学习情况 0：未学习 1：学习中 2：已学习
    private String Term;

    /**
     * Leaves every String null and every int, IsStudy included, at 0.
     */
    public LessonPlanAssignmentBean() {
        //无参构造方法
    }

    //有参构造方法
    public LessonPlanAssignmentBean(String classIDs, String subjectID, String keyword, String schoolID, String userID, String token, int pageIndex, int pageSize) {
        // IsStudy and Term are not among the eight arguments, so they stay 0 and null unless
        // setIsStudy and setTerm are called.
        ClassIds = classIDs;
        SubjectID = subjectID;
        Keyword = keyword;
        SchoolID = schoolID;
        UserID = userID;
        Token = token;
        PageIndex = pageIndex;
        PageSize = pageSize;
    }

    public String getClassIds() {
        return ClassIds;
    }

    public void setClassIds(String classIds) {
        ClassIds = classIds;
    }

    public String getSubjectID() {
        return SubjectID;
    }

    public void setSubjectID(String subjectID) {
        SubjectID = subjectID;
    }

    public String getKeyword() {
        return Keyword;
    }

    public void setKeyword(String keyword) {
        Keyword = keyword;
    }

    public String getSchoolID() {
        return SchoolID;
    }

    public void setSchoolID(String schoolID) {
        SchoolID = schoolID;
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

    public int getPageIndex() {
        return PageIndex;
    }

    public void setPageIndex(int pageIndex) {
        PageIndex = pageIndex;
    }

    public int getPageSize() {
        return PageSize;
    }

    public void setPageSize(int pageSize) {
        PageSize = pageSize;
    }

    /**
     * IsStudy and Term have setters but no getters, unlike the other fields.
     */
    public void setIsStudy(int isStudy) {
        IsStudy = isStudy;
    }

    public void setTerm(String term) {
        Term = term;
    }
}
