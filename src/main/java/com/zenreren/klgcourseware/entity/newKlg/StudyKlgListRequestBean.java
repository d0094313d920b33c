/*
 * Query parameters for fetching a user's knowledge study list page by page: user id, class
 * training id, page index and page size. The ints read 0 when not set, and this class neither
 * checks their range nor fixes whether the page index counts from 0 or 1.
 */
package com.zenreren.klgcourseware.entity.newKlg;

/**
 * 知识点学习列表的查询参数
 */
public class StudyKlgListRequestBean {

    private String userId;
    private String classTrainingId;
    private int pageIndex;
    private int pageSize;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getClassTrainingId() {
        return classTrainingId;
    }

    public void setClassTrainingId(String classTrainingId) {
        this.classTrainingId = classTrainingId;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
