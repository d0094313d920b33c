/*
 * Request parameters for fetching an AI paper's follow-up list: a login token, the teacher's user
 * ID, an assignment ID and a course class ID, each with a getter and setter and null until set.
 */
package com.zenreren.teacher.entity.data.aiTest;

public class TeaAiPaperFollowRequestBean {
    private String Token;//接口登录凭证
    private String UserID;//老师ID
    private String AssignmentID;//作业ID
    private String CourseClassID;//课程班级ID

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getAssignmentID() {
        return AssignmentID;
    }

    public void setAssignmentID(String assignmentID) {
        AssignmentID = assignmentID;
    }

    public String getCourseClassID() {
        return CourseClassID;
    }

    public void setCourseClassID(String courseClassID) {
        CourseClassID = courseClassID;
    }
}
