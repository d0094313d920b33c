/*
 * Mutable record of one course class: course number and name, class id and name, teacher id and
 * name, and an update time, all held as strings.
 */
package com.zenreren.classlessplan.model;

public class CourseClass {
    /**
     * CourseNO : 0201
     * CourseName : 初中语文
     * CourseClassID : cec344d0-3951-409e-9745-0afc1d0e316f
     * CourseClassName : 初中语文1班
     * TeacherID :
     * TeacherName :
     * UpdateTime : 2019-07-26 10:29:00
     */
    private String CourseNO;
    private String CourseName;
    private String CourseClassID;
    private String CourseClassName;
    private String TeacherID;
    private String TeacherName;
    /**
     * The update time is kept as unparsed text; no date handling happens here.
     */
    private String UpdateTime;

    /**
     * The number is kept as a string, so leading zeros such as those in the sample course number
     * survive.
     */
    public String getCourseNO() {
        return CourseNO;
    }

    /**
     * Setters assign without this because the capitalized field names differ from the lower-case
     * parameter names, so nothing is shadowed.
     */
    public void setCourseNO(String courseNO) {
        CourseNO = courseNO;
    }

    public String getCourseName() {
        return CourseName;
    }

    public void setCourseName(String courseName) {
        CourseName = courseName;
    }

    public String getCourseClassID() {
        return CourseClassID;
    }

    public void setCourseClassID(String courseClassID) {
        CourseClassID = courseClassID;
    }

    public String getCourseClassName() {
        return CourseClassName;
    }

    public void setCourseClassName(String courseClassName) {
        CourseClassName = courseClassName;
    }

    public String getTeacherID() {
        return TeacherID;
    }

    public void setTeacherID(String teacherID) {
        TeacherID = teacherID;
    }

    public String getTeacherName() {
        return TeacherName;
    }

    public void setTeacherName(String teacherName) {
        TeacherName = teacherName;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }

    public void setUpdateTime(String updateTime) {
        UpdateTime = updateTime;
    }
}
