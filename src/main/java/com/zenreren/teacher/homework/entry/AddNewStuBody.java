/*
 * Request body that adds students to one class's assignment. It carries the assignment, system,
 * school and class identifiers, the class name, a token, a user ID and a list of AddStuInfo
 * entries. It holds no logic: each getter and setter reads or writes one field directly.
 */
package com.zenreren.teacher.homework.entry;

import java.util.List;

public class AddNewStuBody {
    private String AssignmentID;
    private String SystemID;
    private String SchoolID;
    private String ClassID;
    private String ClassName;
    private String Token;
    private String UserID;
    /**
     * Null until setStudentList is called; the setter stores the caller's own list, so later
     * changes to that list show here.
     */
    private List<AddStuInfo> StudentList;

    public String getAssignmentID() {
        return this.AssignmentID;
    }

    public void setAssignmentID(String value) {
        this.AssignmentID = value;
    }

    public String getSystemID() {
        return this.SystemID;
    }

    public void setSystemID(String value) {
        this.SystemID = value;
    }

    public String getSchoolID() {
        return this.SchoolID;
    }

    public void setSchoolID(String value) {
        this.SchoolID = value;
    }

    public String getClassID() {
        return this.ClassID;
    }

    public void setClassID(String value) {
        this.ClassID = value;
    }

    public String getClassName() {
        return this.ClassName;
    }

    public void setClassName(String value) {
        this.ClassName = value;
    }

    public String getToken() {
        return this.Token;
    }

    public void setToken(String value) {
        this.Token = value;
    }

    public String getUserID() {
        return this.UserID;
    }

    public void setUserID(String value) {
        this.UserID = value;
    }

    public List<AddStuInfo> getStudentList() {
        return this.StudentList;
    }

    public void setStudentList(List<AddStuInfo> value) {
        this.StudentList = value;
    }

    /**
     * One student to add: an ID, a display name and a photo URL, all plain strings with no checks.
     */
    public static class AddStuInfo {
        private String StudengtID;
        private String StudentName;
        private String PhotoUrl;

        public String getStudengtID() {
            return this.StudengtID;
        }

        public void setStudengtID(String value) {
            this.StudengtID = value;
        }

        public String getStudentName() {
            return this.StudentName;
        }

        public void setStudentName(String value) {
            this.StudentName = value;
        }

        public String getPhotoUrl() {
            return this.PhotoUrl;
        }

        public void setPhotoUrl(String value) {
            this.PhotoUrl = value;
        }
    }
}
