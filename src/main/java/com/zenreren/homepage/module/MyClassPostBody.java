/*
 * Request body for the class query, keyed by course class, exam type code, school, subject and
 * token. Every field has a setter and a getter and is stored exactly as given, with no checks; an
 * unset field stays null.
 */
package com.zenreren.homepage.module;

public class MyClassPostBody {
    private String CourseClassID;
    private String ExamTypeCode;
    private String SchoolID;
    private String Token;
    private String SubjectID;


    public void setSubjectID(String subjectID) {
        SubjectID = subjectID;
    }

    public String getSubjectID() {
        return SubjectID;
    }

    public void setToken(String token) {
        Token = token;
    }

    public String getToken() {
        return Token;
    }

    public String getCourseClassID() {
        return CourseClassID;
    }

    public void setCourseClassID(String courseClassID) {
        CourseClassID = courseClassID;
    }

    public String getExamTypeCode() {
        return ExamTypeCode;
    }

    public void setExamTypeCode(String examTypeCode) {
        ExamTypeCode = examTypeCode;
    }

    public String getSchoolID() {
        return SchoolID;
    }

    public void setSchoolID(String schoolID) {
        SchoolID = schoolID;
    }
}
