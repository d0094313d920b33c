/*
 * Write-only body for getRecommendAnswer, naming the assignment, resource, user, topic and token
 * whose recommended answers are requested.
 */
package com.zenreren.lessonPlan.homework.entity.task;

public class HomeworkTaskRecAnswerBean {

    private String assignmentID;

    private String resID;

    private String token;

    private String userID;

    /**
     * Has no default, so it stays null unless set.
     */
    private String topicID;

    public void setAssignmentID(String assignmentID) {
        this.assignmentID = assignmentID;
    }

    public void setResID(String resID) {
        this.resID = resID;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setTopicID(String topicID) {
        this.topicID = topicID;
    }
}
