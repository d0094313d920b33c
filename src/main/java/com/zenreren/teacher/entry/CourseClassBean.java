/*
 * Holds a course class ID and name, each set through its own setter after the no-argument
 * constructor.
 */
package com.zenreren.teacher.entry;

public class CourseClassBean {

    private String courseClassID;


    private String teachCourseClassName;

    public CourseClassBean() {
    }

    /**
     * Returns the same field as getTeachCourseClassName, so the two getters always agree.
     */
    public String getCourseClassName() {
        return teachCourseClassName;
    }

    public String getCourseClassID() {
        return courseClassID;
    }

    public String getTeachCourseClassName() {
        return teachCourseClassName;
    }

    public void setTeachCourseClassName(String teachCourseClassName) {
        this.teachCourseClassName = teachCourseClassName;
    }

    public void setCourseClassID(String courseClassID) {
        this.courseClassID = courseClassID;
    }
}
