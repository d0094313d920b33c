/*
 * Holds a preview assignment's study style code and its standard requirements text, each with a
 * plain getter and setter.
 */
package com.zenreren.teacher.preview.entry.response;

public class PreAssignmentInfo {

    /**
     * The meaning of each StudyStyle value is not defined here; it defaults to 0.
     */
    private int StudyStyle;

    //预习标准要求
    private String StandardRequirements;

    public void setStudyStyle(int studyStyle) {
        StudyStyle = studyStyle;
    }

    public int getStudyStyle() {
        return StudyStyle;
    }

    public void setStandardRequirements(String standardRequirements) {
        StandardRequirements = standardRequirements;
    }

    public String getStandardRequirements() {
        return StandardRequirements;
    }
}
