/*
 * A plain mutable pair of a school's ID and name as strings, with a getter and a setter for each.
 */
package com.zenreren.cpbase.authentication.bean;

/**
 * 学校
 */
public class School {
    private String SchoolID;
    private String SchoolName;

    public String getSchoolID() {
        return SchoolID;
    }

    public void setSchoolID(String schoolID) {
        SchoolID = schoolID;
    }

    public String getSchoolName() {
        return SchoolName;
    }

    public void setSchoolName(String schoolName) {
        SchoolName = schoolName;
    }
}
