/*
 * Paging and filter body for getHomeworkTaskList. The caller sets the student, term and state, the
 * optional subject, teacher, keyword and assignment filters, the page index and size, and the
 * course number, token and school id. The object is then sent exactly as built.
 */
package com.zenreren.lessonPlan.homework.entity.task;

public class HomeworkTaskListRequestBean {

    private String stuID;

    private String term;

    /**
     * 状态（0: 正在进行 1：筛选开始时间 2:筛选结束时间  ）
     */
    private int state;

    /**
     * 科目id
     */
    private String subjectID = "";

    /**
     * subjectID, tchID and assignmentID start as empty strings, while stuID, term, keyWord,
     * courseNO, token and schoolID start as null.
     */
    private String tchID = "";

    private String keyWord;

    /**
     * 起始页
     */
    private int pageIndex;

    /**
     * 分页大小
     */
    private int pageSize;

    /**
     * 作业id
     */
    private String assignmentID = "";

    private String courseNO;

    private String token;

    private String schoolID;

    public void setStuID(String stuID) {
        this.stuID = stuID;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setSubjectID(String subjectID) {
        this.subjectID = subjectID;
    }

    public void setTchID(String tchID) {
        this.tchID = tchID;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    /**
     * Neither index nor size is range-checked, so zero or negative values are sent as they are.
     */
    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setAssignmentID(String assignmentID) {
        this.assignmentID = assignmentID;
    }

    public void setCourseNO(String courseNO) {
        this.courseNO = courseNO;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setSchoolID(String schoolID) {
        this.schoolID = schoolID;
    }
}
