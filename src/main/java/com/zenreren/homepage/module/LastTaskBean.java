/*
 * Request body for the last-task query, holding school, subject, user, token, term, version,
 * course code, search text and course class. It has setters only, so nothing in these classes
 * reads the values back once they are set. Any field left unset stays null.
 */
package com.zenreren.homepage.module;

public class LastTaskBean {
    private String SchoolID;
    private String SubjectID;
    private String UserID;
    private String Token;
    private String Term;
    private String VersionCode;
    private String CourseCode;
    private String SearchText;
    private String CourseClassID;

    public void setToken(String token) {
        Token = token;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public void setSearchText(String searchText) {
        SearchText = searchText;
    }

    public void setCourseCode(String courseCode) {
        CourseCode = courseCode;
    }

    public void setVersionCode(String versionCode) {
        VersionCode = versionCode;
    }

    public void setSubjectID(String subjectID) {
        SubjectID = subjectID;
    }

    public void setSchoolID(String schoolID) {
        SchoolID = schoolID;
    }

    public void setTerm(String term) {
        Term = term;
    }

    public void setCourseClassID(String courseClassID) {
        CourseClassID = courseClassID;
    }
}
