/*
 * Collects the request data for adding new students to one class of a lesson plan. It has setters
 * only, so callers fill it and its private fields are read when it is sent, and any string left
 * unset stays null.
 */
package com.zenreren.teacher.entity.data.lessPlan;

import java.util.List;

public class AddNewStudentsBean {

    private String LessonPlanID;
    private String TeacherID;
    private String ClassID;
    private String ClassName;
    private String Token;
    private String SchoolID;
    /**
     * Uses the same element type as LessonPlanStudyStatisticInfo.getNewStudents, so that list can
     * be passed straight in; setNewStudents keeps the given reference, not a copy.
     */
    private List<LessonPlanStudyStuInfo> NewStudents;

    public void setLessonPlanID(String LessonPlanID) {
        this.LessonPlanID = LessonPlanID;
    }

    public void setTeacherID(String TeacherID) {
        this.TeacherID = TeacherID;
    }

    public void setClassID(String ClassID) {
        this.ClassID = ClassID;
    }

    public void setClassName(String ClassName) {
        this.ClassName = ClassName;
    }

    public void setToken(String Token) {
        this.Token = Token;
    }

    public void setSchoolID(String SchoolID) {
        this.SchoolID = SchoolID;
    }

    public void setNewStudents(List<LessonPlanStudyStuInfo> NewStudents) {
        this.NewStudents = NewStudents;
    }
}
