/*
 * Pair of a course number and a course name, assigned only in the constructor and read back
 * through getters. No method changes them afterwards.
 */
package com.zenreren.lessonPlan.preview.entity.classInfo;

public class CourseClassBean {
    private String CourseNO;
    private String CourseName;

    public CourseClassBean(String courseNO, String courseName) {
        CourseNO = courseNO;
        CourseName = courseName;
    }

    public String getCourseNO() {
        return CourseNO;
    }

    public String getCourseName() {
        return CourseName;
    }
}
