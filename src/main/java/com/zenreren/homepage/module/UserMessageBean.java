/*
 * Holds a user's profile as strings: school, class, identity, grade, college, group, subjects,
 * login details and photo. Only the photo path and the English-student flag are reachable through
 * methods here.
 */
package com.zenreren.homepage.module;

public class UserMessageBean {

    private String SchoolID;
    private String SchoolName;
    private String UserClass;
    private String UserID;
    private String UserName;
    private String UserType;
    private String Gender;
    private String LockerState;
    private String StudyLevel;
    private String GradeID;
    private String GradeName;
    private String CollegeID;
    private String CollegeName;
    private String GroupID;
    private String GroupName;
    private String SubjectIDs;
    private String SubjectNames;
    private String Share_Token;

    private String LoginInfo;
    private String PreLoginTime;
    private String PreLoginIP;
    private String Sign;
    private String UpdateTime;
    private String GlobalGrade;
    private String PhotoPath;

    public String getPhotoPath() {
        return PhotoPath;
    }

    public void setPhotoPath(String photoPath) {
        PhotoPath = photoPath;
    }

    private String ShortName;
    private String IsEnglishStu;

    /**
     * Boolean.parseBoolean returns true only for "true" in any letter case and returns false for
     * null or anything else, such as "1" or "yes".
     */
    public boolean getIsEnglishUserState() {
        try {
            return Boolean.parseBoolean(IsEnglishStu);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

}
