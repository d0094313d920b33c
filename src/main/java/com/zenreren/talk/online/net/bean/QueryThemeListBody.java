/*
 * Request body for a paged theme query: a Token, a topic index, a page index and a page size, plus
 * the same assignment, resource, TchIDs and ClassIDs fields that GetUnReadNumBody carries. The
 * fields are declared after their accessors; the int fields start at 0 and the object fields at
 * null until set.
 */
package com.zenreren.talk.online.net.bean;

import java.util.ArrayList;

public class QueryThemeListBody {
    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    public int getTopicIndex() {
        return TopicIndex;
    }

    public void setTopicIndex(int topicIndex) {
        TopicIndex = topicIndex;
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
     * These four paging fields sit apart from the ID fields declared further down, but both groups
     * belong to the same body.
     */
    private String Token;
    private int TopicIndex;
    private int PageIndex;
    private int PageSize;

    public String getAssignmentID() {
        return AssignmentID;
    }

    public void setAssignmentID(String assignmentID) {
        AssignmentID = assignmentID;
    }

    public String getResID() {
        return ResID;
    }

    public void setResID(String resID) {
        ResID = resID;
    }

    public ArrayList<String> getTchIDs() {
        return TchIDs;
    }

    public void setTchIDs(ArrayList<String> tchIDs) {
        TchIDs = tchIDs;
    }

    public ArrayList<String> getClassIDs() {
        return ClassIDs;
    }

    public void setClassIDs(ArrayList<String> classIDs) {
        ClassIDs = classIDs;
    }

    private String AssignmentID;
    private String ResID;
    /**
     * Stored by reference like ClassIDs, so the caller's ArrayList is shared with this body rather
     * than copied.
     */
    private ArrayList<String> TchIDs;
    private ArrayList<String> ClassIDs;
}
