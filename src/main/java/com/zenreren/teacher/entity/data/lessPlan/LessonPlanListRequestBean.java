/*
 * Carries the filters and paging for a teacher's lesson-plan list query; it has setters only and
 * is filled by the caller before sending.
 */
package com.zenreren.teacher.entity.data.lessPlan;

public class LessonPlanListRequestBean {

    private String ClassIds;
    private String SubjectID;
    private String Token;
    private String UserID;
    private String SchoolID;
    /**
     * An int left unset stays 0, which is not one of the three listed values.
     */
    private int IsStudy;//IsStudy:1表示待查看，2表示待评价，3表示已评价
    private String Keyword;
    /**
     * PageIndex and PageSize also default to 0 when never set, and this class fixes neither their
     * base nor their range.
     */
    private int PageIndex;
    private int PageSize;
    private String Term;

    public void setClassIds(String ClassIds) {
        this.ClassIds = ClassIds;
    }

    public void setSubjectID(String SubjectID) {
        this.SubjectID = SubjectID;
    }

    public void setToken(String Token) {
        this.Token = Token;
    }

    public void setUserID(String UserID) {
        this.UserID = UserID;
    }

    public void setSchoolID(String SchoolID) {
        this.SchoolID = SchoolID;
    }

    public void setIsStudy(int IsStudy) {
        this.IsStudy = IsStudy;
    }

    public void setKeyword(String Keyword) {
        this.Keyword = Keyword;
    }

    public void setPageIndex(int PageIndex) {
        this.PageIndex = PageIndex;
    }

    public void setPageSize(int PageSize) {
        this.PageSize = PageSize;
    }

    public void setTerm(String Term) {
        this.Term = Term;
    }
}
