/*
 * Holds an exam ID, a student ID and a boolean flag as one mutable object; every field has both a
 * getter and a setter, so callers fill it step by step.
 */
package com.zenreren.ai.test.teacher.bean;

public  class AdjuctScoreTApi {
    private   String ExamID;
    private   String StudentID;
    private boolean ChangePass;

    public String getExamID() {
        return ExamID;
    }

    public void setExamID(String examID) {
        this.ExamID = examID;
    }

    public String getStudentID() {
        return StudentID;
    }

    public void setStudentID(String studentID) {
        this.StudentID = studentID;
    }

    public boolean isChangePass() {
        return ChangePass;
    }

    public void setChangePass(boolean changePass) {
        this.ChangePass = changePass;
    }
}
