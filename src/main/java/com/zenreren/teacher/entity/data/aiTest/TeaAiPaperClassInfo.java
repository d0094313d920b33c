/*
 * Read-only pair of a course class ID and its name, used as the element type of
 * TeaAiPaperTaskDetailsInfo's class list.
 */
package com.zenreren.teacher.entity.data.aiTest;

public class TeaAiPaperClassInfo {
    private String CourseClassID;//课程班级ID
    private String CourseClassName;//课程班级名称

    public String getCourseClassID() {
        return CourseClassID;
    }

    public String getCourseClassName() {
        return CourseClassName;
    }
}
