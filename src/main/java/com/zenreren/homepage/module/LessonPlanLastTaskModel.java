/*
 * Read-only record of a lesson plan task: its ID and assignment name, teacher ID, name and image,
 * icon, view count, study time, preparing target and its list of courseware items. Every getter
 * returns its field unchanged, so unset strings and the list come back null and unset counts come
 * back 0.
 */
package com.zenreren.homepage.module;

import com.zenreren.classlessplan.model.CourseWareInfoBean;

import java.util.List;

public class LessonPlanLastTaskModel {

    private int StudyTime;
    private String LessonPlanID;
    private String TeacherImgUrl;
    private int ViewCount;
    private String PreparingTarget;
    private String IconUrl;
    private String TeacherID;
    private String TeacherName;
    private String LessonPlanAssignmentName;
    private List<CourseWareInfoBean> SubjectTextlist;

    public String getLessonPlanID() {
        return LessonPlanID;
    }

    public String getLessonPlanAssignmentName() {
        return LessonPlanAssignmentName;
    }

    public int getViewCount() {
        return ViewCount;
    }

    public String getTeacherName() {
        return TeacherName;
    }

    public String getTeacherID() {
        return TeacherID;
    }

    public String getIconUrl() {
        return IconUrl;
    }

    public int getStudyTime() {
        return StudyTime;
    }

    public String getTeacherImgUrl() {
        return TeacherImgUrl;
    }

    public List<CourseWareInfoBean> getSubjectTextlist() {
        return SubjectTextlist;
    }

    public String getPreparingTarget() {
        return PreparingTarget;
    }
}
