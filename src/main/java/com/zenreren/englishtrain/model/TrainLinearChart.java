/*
 * Holds one chart point as a study-time String and a study-count String, both kept unparsed.
 */
package com.zenreren.englishtrain.model;

public class TrainLinearChart {

    private String StudyTime;
    private String StudyNum;

    public String getStudyTime() {
        return StudyTime;
    }

    public void setStudyTime(String studyTime) {
        StudyTime = studyTime;
    }

    public String getStudyNum() {
        return StudyNum;
    }

    public void setStudyNum(String studyNum) {
        StudyNum = studyNum;
    }

    /**
     * For a value shaped like "YYYY-MM-DD hh:mm" this returns "MM-DD"; a null value, or one under
     * ten characters, throws.
     */
    public String getTimeMonthAndDay() {
        return this.StudyTime.substring(5, 10);
    }
}
