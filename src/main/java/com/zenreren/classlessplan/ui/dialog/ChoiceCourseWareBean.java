/*
 * Mutable holder of the lesson plan id and name, teacher id and name, and user id passed to the
 * courseware choice dialog, plus a chosen index. LessonPlanListActivity fills every field except
 * choiceIndex.
 */
package com.zenreren.classlessplan.ui.dialog;

/**
 * 选择课件弹窗所需的课堂教案信息；choiceIndex 为上次选中的课件位置
 */
public class ChoiceCourseWareBean {
    private String lessonPlanID;
    private String lessonPlanName;
    private String teacherID;
    private String teacherName;
    private String userID;
    /**
     * Starts at 0 unless setChoiceIndex is called.
     */
    private int choiceIndex;

    public String getLessonPlanID() {
        return lessonPlanID;
    }

    public void setLessonPlanID(String lessonPlanID) {
        this.lessonPlanID = lessonPlanID;
    }

    public String getLessonPlanName() {
        return lessonPlanName;
    }

    public void setLessonPlanName(String lessonPlanName) {
        this.lessonPlanName = lessonPlanName;
    }

    public String getTeacherID() {
        return teacherID;
    }

    public void setTeacherID(String teacherID) {
        this.teacherID = teacherID;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public int getChoiceIndex() {
        return choiceIndex;
    }

    public void setChoiceIndex(int choiceIndex) {
        this.choiceIndex = choiceIndex;
    }
}
