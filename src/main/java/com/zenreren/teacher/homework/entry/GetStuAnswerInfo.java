/*
 * Parameters for fetching a student's answers to an assignment resource. They hold a token;
 * assignment, resource, student, answer and system IDs; a task state string; and three boolean
 * switches. Each field is read and written directly through its getter and setter, with no
 * validation.
 */
package com.zenreren.teacher.homework.entry;

public class GetStuAnswerInfo {

    private String token;
    private String assignmentID;
    private String resID;
    private String stuID;
    /**
     * The three booleans default to false; their accessors follow the is/set pattern, such as
     * isForAnswer() and setForAnswer().
     */
    private boolean isForAnswer;
    private boolean isStu;
    private String answerID;
    private boolean isForHp;
    private String sysID;
    /**
     * The task state is kept as a string, not as a number or enum.
     */
    private String taskState;

    public void setTaskState(String taskState) {
        this.taskState = taskState;
    }

    public String getTaskState() {
        return taskState;
    }

    public String getAnswerID() {
        return answerID;
    }

    public void setAnswerID(String answerID) {
        this.answerID = answerID;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAssignmentID() {
        return assignmentID;
    }

    public void setAssignmentID(String assignmentID) {
        this.assignmentID = assignmentID;
    }

    public String getResID() {
        return resID;
    }

    public void setResID(String resID) {
        this.resID = resID;
    }

    public String getStuID() {
        return stuID;
    }

    public void setStuID(String stuID) {
        this.stuID = stuID;
    }

    public boolean isForAnswer() {
        return isForAnswer;
    }

    public void setForAnswer(boolean forAnswer) {
        isForAnswer = forAnswer;
    }

    public boolean isStu() {
        return isStu;
    }

    public void setStu(boolean stu) {
        isStu = stu;
    }

    public boolean isForHp() {
        return isForHp;
    }

    public void setForHp(boolean forHp) {
        isForHp = forHp;
    }

    public String getSysID() {
        return sysID;
    }

    public void setSysID(String sysID) {
        this.sysID = sysID;
    }
}
