/*
 * Holds one student's ID, name, grade ID and photo path as Strings, each read and written through
 * a plain getter and setter with no checks.
 */
package com.zenreren.teacher.preview.entry.response;

public class PreNewStuInfo {
    private String StudentID;

    private String StudentName;

    private String GradeID;

    /**
     * PhotoPath is stored as given; nothing here checks or resolves it.
     */
    private String PhotoPath;

    public String getStudentID() {
        return StudentID;
    }

    public void setStudentID(String studentID) {
        StudentID = studentID;
    }

    public String getStudentName() {
        return StudentName;
    }

    public void setStudentName(String studentName) {
        StudentName = studentName;
    }

    public String getPhotoPath() {
        return PhotoPath;
    }

    public void setPhotoPath(String photoPath) {
        PhotoPath = photoPath;
    }

    public String getGradeID() {
        return GradeID;
    }

    public void setGradeID(String gradeID) {
        GradeID = gradeID;
    }
}
