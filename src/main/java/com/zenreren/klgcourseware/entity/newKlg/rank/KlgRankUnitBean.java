/*
 * One student's ranking entry: id, name, photo, three separate scores and study time, all numbers
 * held as doubles.
 */
package com.zenreren.klgcourseware.entity.newKlg.rank;

/**
 * 排行榜的一名学生：积分与学习时长(秒)
 */
public class KlgRankUnitBean {

    private String UserId;
    private String UserName;
    private String UserPhoto;
    /**
     * The three scores are kept apart and no method here adds them, so this bean holds no total.
     */
    private double TimeScore;
    private double AccumulativeScore;
    private double ClassTrainingScore;
    /**
     * Kept as a double, so fractional seconds pass through unchanged; formatting for display
     * happens elsewhere.
     */
    private double StudyTime;

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String UserId) {
        this.UserId = UserId;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public String getUserPhoto() {
        return UserPhoto;
    }

    public void setUserPhoto(String UserPhoto) {
        this.UserPhoto = UserPhoto;
    }

    public double getTimeScore() {
        return TimeScore;
    }

    public void setTimeScore(double TimeScore) {
        this.TimeScore = TimeScore;
    }

    public double getAccumulativeScore() {
        return AccumulativeScore;
    }

    public void setAccumulativeScore(double AccumulativeScore) {
        this.AccumulativeScore = AccumulativeScore;
    }

    public double getClassTrainingScore() {
        return ClassTrainingScore;
    }

    public void setClassTrainingScore(double ClassTrainingScore) {
        this.ClassTrainingScore = ClassTrainingScore;
    }

    public double getStudyTime() {
        return StudyTime;
    }

    public void setStudyTime(double StudyTime) {
        this.StudyTime = StudyTime;
    }
}
