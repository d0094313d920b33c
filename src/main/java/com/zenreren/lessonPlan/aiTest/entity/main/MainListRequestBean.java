/*
 * Request body for getTaskListInfo. User, school and filter fields choose which papers to list,
 * and PageNum with PageSize choose the page. It has only setters, so whatever serializes it reads
 * the fields directly.
 */
package com.zenreren.lessonPlan.aiTest.entity.main;

public class MainListRequestBean {
    //token

    private String Token;
    //学生id
    private String UserID;
    //学校id
    private String SchoolID;
    //作业状态
    private String State;
    //当前页数
    private int PageNum;
    //每页搜索条数

    private int PageSize;


    private String PaperType;


    private String CourseClassID;
    private String HTestID;
    private String KeyWorks;

    public void setToken(String token) {
        Token = token;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public void setSchoolID(String schoolID) {
        SchoolID = schoolID;
    }

    public void setState(String state) {
        State = state;
    }

    /**
     * PageNum and PageSize stay 0 and unset Strings stay null until their setters run, so set the
     * page fields before each request.
     */
    public void setPageNum(int pageNum) {
        PageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        PageSize = pageSize;
    }

    public void setPaperType(String paperType) {
        PaperType = paperType;
    }

    public void setCourseClassID(String courseClassID) {
        CourseClassID = courseClassID;
    }

    public void setHTestID(String HTestID) {
        this.HTestID = HTestID;
    }

    public void setKeyWorks(String keyWorks) {
        KeyWorks = keyWorks;
    }
}
