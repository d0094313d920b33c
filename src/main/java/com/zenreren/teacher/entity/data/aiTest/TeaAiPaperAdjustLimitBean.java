/*
 * Write-only request holding a token, user, assignment, paper and school ID, a CourseClassIDs
 * string, and a start and end time, each written through its own setter.
 */
package com.zenreren.teacher.entity.data.aiTest;

public class TeaAiPaperAdjustLimitBean {

    private String Token;
    private String UserID;
    private String AssignmentID;
    private String PaperID;
    private String SchoolID;
    private String CourseClassIDs;
    /**
     * Content has no setter, so it always stays an empty string; every other field is null until
     * its setter is called.
     */
    private String Content = "";
    private String StartTime;
    private String EndTime;

    public void setToken(String token) {
        Token = token;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public void setAssignmentID(String assignmentID) {
        AssignmentID = assignmentID;
    }

    public void setPaperID(String paperID) {
        PaperID = paperID;
    }

    public void setSchoolID(String schoolID) {
        SchoolID = schoolID;
    }

    public void setCourseClassIDs(String courseClassIDs) {
        CourseClassIDs = courseClassIDs;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }
}
