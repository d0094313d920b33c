/*
 * Holds one student's learning result: an ID, a name and five float score figures, each read and
 * written through a plain getter and setter with no checks and no derived values.
 */
package com.zenreren.teacher.homework.entry;

public class StuLearnInfoResponse {

    private String StudentID;
    private String StudentName;
    private float TotalScore;
    private float AnsScore;
    private float SubjectiveScore;
    /**
     * The setter stores this value as given, and nothing here derives it from the other scores or
     * checks it against them.
     */
    private float ScoringRate;
    private float ObjectiveScore;

    public String getStudentID() {
        return StudentID;
    }

    public void setStudentID(String StudentID) {
        this.StudentID = StudentID;
    }

    public String getStudentName() {
        return StudentName;
    }

    public void setStudentName(String StudentName) {
        this.StudentName = StudentName;
    }

    /**
     * Widens the stored float to double, which adds no precision, so a stored 0.1f reads back as
     * 0.10000000149011612 and not 0.1.
     */
    public double getTotalScore() {
        return TotalScore;
    }

    public void setTotalScore(float TotalScore) {
        this.TotalScore = TotalScore;
    }

    public float getAnsScore() {
        return AnsScore;
    }

    public void setAnsScore(float AnsScore) {
        this.AnsScore = AnsScore;
    }

    public float getSubjectiveScore() {
        return SubjectiveScore;
    }

    public void setSubjectiveScore(float SubjectiveScore) {
        this.SubjectiveScore = SubjectiveScore;
    }

    public float getScoringRate() {
        return ScoringRate;
    }

    public void setScoringRate(float ScoringRate) {
        this.ScoringRate = ScoringRate;
    }

    public float getObjectiveScore() {
        return ObjectiveScore;
    }

    public void setObjectiveScore(float ObjectiveScore) {
        this.ObjectiveScore = ObjectiveScore;
    }
}
