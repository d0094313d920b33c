/*
 * Holds one student's progress on a preview assignment: ID, name, LearnProcess and KeyPointNo
 * counters, learned time and score, with plain accessors and no checks.
 */
package com.zenreren.teacher.preview.entry.response;

public class PreStuAssignDetailResponse {

    private String StudentID;
    private String StudentName;
    private int LearnProcess;
    private int KeyPointNo;
    /**
     * LearnedTime is a long while the counters are ints, and its unit is not set in this class.
     * All numeric fields default to zero.
     */
    private long LearnedTime;
    /**
     * StuScores is a single double despite its plural name.
     */
    private double StuScores;

    public String getStudentID() {
        return StudentID;
    }

    public void setStudentID(String studentID) {
        StudentID = studentID;
    }

    public String getStudentName() {
        return StudentName;
    }

    public void setStudentName(String studentName) {
        StudentName = studentName;
    }

    public int getLearnProcess() {
        return LearnProcess;
    }

    public void setLearnProcess(int learnProcess) {
        LearnProcess = learnProcess;
    }

    public int getKeyPointNo() {
        return KeyPointNo;
    }

    public void setKeyPointNo(int keyPointNo) {
        KeyPointNo = keyPointNo;
    }

    public long getLearnedTime() {
        return LearnedTime;
    }

    public void setLearnedTime(long learnedTime) {
        LearnedTime = learnedTime;
    }

    public double getStuScores() {
        return StuScores;
    }

    public void setStuScores(double stuScores) {
        StuScores = stuScores;
    }
}
