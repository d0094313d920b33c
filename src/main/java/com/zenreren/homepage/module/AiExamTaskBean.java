/*
 * Carries one AI exam task: paper, set, teacher and class identifiers plus display text, all as
 * strings. Only the class ID can be written back after loading, and the end-time getter trims its
 * value to a fixed-width prefix.
 */
package com.zenreren.homepage.module;

import com.zenreren.znbkk.base.utils.soundUtils.TextUtils;

public class AiExamTaskBean {

    private String PaperName;
    private String TeacherName;
    private String ExamType;
    private String IconUrl;
    private String PaperID;
    private String SetID;
    private String TeacherID;
    private String EndTime;
    private String CourseClassID;


    public String getExamType() {
        return ExamType;
    }

    public String getSetID() {
        return SetID;
    }
    public String getTeacherID() {
        return TeacherID;
    }
    public String getTeacherName() {
        return TeacherName;
    }

    public String getIconUrl() {
        return IconUrl;
    }

    public String getPaperID() {
        return PaperID;
    }

    public String getPaperName() {
        return PaperName;
    }


    /**
     * Empty input gives "". A value shorter than 11 characters is returned whole, and a
     * 19-character timestamp is cut to its first 11 characters.
     */
    public String getEndTime() {
        if (TextUtils.isEmpty(EndTime)) return "";
        if (EndTime.length() < 11) return EndTime;
        return EndTime.substring(0, 11);
    }
    public String getCourseClassID(){return CourseClassID;}

    public void setCourseClassID(String courseClassID) {
        CourseClassID = courseClassID;
    }
}
