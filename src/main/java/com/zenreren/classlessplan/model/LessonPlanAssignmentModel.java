/*
 * Holds a lesson plan assignment summary: plan, teacher, subject and program ids and names,
 * counts, a preparation target, a list of CourseWareInfoBean texts, the release time and a teacher
 * image address. getSubjectName substitutes a fixed subject name when none is stored.
 * getLessonPlanPublishDescription builds a short HTML line from the subject, the teacher and the
 * first word of the release time.
 */
package com.zenreren.classlessplan.model;

import android.text.TextUtils;

import java.util.List;

/**
 * 教计详情
 */

public class LessonPlanAssignmentModel {

    private String LessonPlanID;
    private int StudyTime;
    private String TeachClassProgramID;
    private int totalCount;
    private String TeacherName;
    private String LessonPlanAssignmentName;
    private String SubjectName;
    private String SubjectID;
    private int ViewCount;
    private int ResNum;
    private String TeachClassProgramName;
    private String PreparingTarget;
    private List<CourseWareInfoBean> SubjectTextlist;
    private String ReleaseTime;
    private String TeacherImgUrl;

    public String getLessonPlanID() {
        return LessonPlanID;
    }

    public void setLessonPlanID(String lessonPlanID) {
        LessonPlanID = lessonPlanID;
    }

    public String getLessonPlanAssignmentName() {
        return LessonPlanAssignmentName;
    }

    public void setLessonPlanAssignmentName(String lessonPlanAssignmentName) {
        LessonPlanAssignmentName = lessonPlanAssignmentName;
    }


    public String getTeacherID() {
        return TeacherID;
    }

    public void setTeacherID(String teacherID) {
        TeacherID = teacherID;
    }

    public String getSubjectID() {
        return SubjectID;
    }

    public void setSubjectID(String subjectID) {
        SubjectID = subjectID;
    }

    /**
     * Declared after the methods above, but as an instance field it is initialized like the
     * others; its getter and setter appear earlier.
     */
    private String TeacherID;


    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public String getTeacherName() {
        return TeacherName;
    }

    public void setTeacherName(String teacherName) {
        TeacherName = teacherName;
    }

    public void setSubjectName(String subjectName) {
        SubjectName = subjectName;
    }

    public int getStudyTime() {
        return StudyTime;
    }

    public void setStudyTime(int studyTime) {
        this.StudyTime = studyTime;
    }


    /**
     * Null or empty yields the fixed Chinese name for English, so a missing subject still shows
     * text.
     */
    public String getSubjectName() {
        if (TextUtils.isEmpty(SubjectName)) {
            return "英语";
        }
        return SubjectName;
    }

    public String getLessonPlanPublishDescription() {
        // Joins the subject, the teacher and the part of ReleaseTime before its first space, with
        // | separators in font tags. An empty subject, teacher T and ReleaseTime "A B" give "英语
        // <font color='#e6e6e6'>|</font> T <font color='#e6e6e6'>|</font> A". ReleaseTime must be
        // non-null, and a null teacher shows as the text null.
        return getSubjectName() + " <font color='#e6e6e6'>|</font> " + getTeacherName() + " <font color='#e6e6e6'>|</font> " + ReleaseTime.split(" ")[0];
    }

    public String getPreparingTarget() {
        return PreparingTarget;
    }

    public String getTeachClassProgramID() {
        return TeachClassProgramID;
    }

    public String getTeachClassProgramName() {
        return TeachClassProgramName;
    }

    public String getTeacherImgUrl() {
        return TeacherImgUrl;
    }

    public int getViewCount() {
        return ViewCount;
    }

    /**
     * Returns the stored list itself, which may be null.
     */
    public List<CourseWareInfoBean> getSubjectTextlist() {
        return SubjectTextlist;
    }

    public void setSubjectTextlist(List<CourseWareInfoBean> subjectTextlist) {
        SubjectTextlist = subjectTextlist;
    }

    public String getReleaseTime() {
        return ReleaseTime;
    }

    public int getResNum() {
        return ResNum;
    }
}
