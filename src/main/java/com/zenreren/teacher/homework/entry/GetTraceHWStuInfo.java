/*
 * A request body whose fields, paging included, are all strings, so numbers are sent as text.
 */
package com.zenreren.teacher.homework.entry;

/**
 * Body of the homework tracking query: one assignment in one class, filtered by homework state and
 * a search keyword. A page index and count of "-1" ask for every student.
 */
public class GetTraceHWStuInfo {
    private String token;
    private String userID;
    private String assignmentID;
    private String classID;
    /**
     * Text such as "-1", not an int; together with `pageCount` "-1" it asks for every student.
     */
    private String pageIndex;
    private String pageCount;
    /**
     * The accepted values are not defined in this class.
     */
    private String homeworkState;
    private String searchKeyWord;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getAssignmentID() {
        return assignmentID;
    }

    public void setAssignmentID(String assignmentID) {
        this.assignmentID = assignmentID;
    }

    public String getClassID() {
        return classID;
    }

    public void setClassID(String classID) {
        this.classID = classID;
    }

    public String getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(String pageIndex) {
        this.pageIndex = pageIndex;
    }

    public String getPageCount() {
        return pageCount;
    }

    public void setPageCount(String pageCount) {
        this.pageCount = pageCount;
    }

    public String getHomeworkState() {
        return homeworkState;
    }

    public void setHomeworkState(String homeworkState) {
        this.homeworkState = homeworkState;
    }

    public String getSearchKeyWord() {
        return searchKeyWord;
    }

    public void setSearchKeyWord(String searchKeyWord) {
        this.searchKeyWord = searchKeyWord;
    }
}
