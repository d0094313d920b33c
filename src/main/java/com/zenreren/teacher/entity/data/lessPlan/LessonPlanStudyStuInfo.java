/*
 * Describes one student's study data in a lesson-plan statistic; the same type serves both for
 * students who have studied and for new class students. It has getters only.
 */
package com.zenreren.teacher.entity.data.lessPlan;

public class LessonPlanStudyStuInfo {
    private String StudentID;           //学生ID
    private String StudentName;         //学生名
    /**
     * ProfilePhoto holds an ID and PhotoUrl holds an address, and the two are separate values.
     */
    private String ProfilePhoto;        //头像ID
    private String PhotoUrl;            //图像地址
    private int StudyTime;              //学习时长
    private int ViewCount;              //查看次数
    private boolean IsClassNewStu;      //是否班级新学生

    public String getStudentID() {
        return StudentID;
    }

    public String getStudentName() {
        return StudentName;
    }

    public String getProfilePhoto() {
        return ProfilePhoto;
    }

    public int getStudyTime() {
        return StudyTime;
    }

    public int getViewCount() {
        return ViewCount;
    }

    /**
     * Named getIsClassNewStu rather than isIsClassNewStu, and it reads false when the value was
     * never filled.
     */
    public boolean getIsClassNewStu() {
        return IsClassNewStu;
    }

    public String getPhotoUrl() {
        return PhotoUrl;
    }
}
