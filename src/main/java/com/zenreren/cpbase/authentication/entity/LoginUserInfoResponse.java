/*
 * Holds the logged-in user's profile and exposes each field through a getter. Fields from
 * ShortName onward, except SubjectIDs and SubjectNames, start as empty strings, while the earlier
 * ones start null. getUserClass turns a null or empty class into "0", and isEnglish is true only
 * for the exact text "True".
 */
package com.zenreren.cpbase.authentication.entity;

import android.text.TextUtils;

public class LoginUserInfoResponse {

    private String UserID;

    private String UserName;

    private String Gender;

    private String GradeID;

    private String GradeName;

    private String GroupID;

    private String GroupName;

    /**
     * UserType is a primitive int, so it reads 0 when never set.
     */
    private int UserType;

    private String UserClass;

    private String PhotoPath;

    private String PreLoginTime;

    private String PreLoginIp;

    /**
     * UserID：用户ID
     * UserName：用户名称
     * Gender：性别
     * GradeID：年级ID(如人员是年级管理员)
     * GradeName：年级名称(如人员是年级管理员)
     * GroupID：部门id(可能多个部门，用“，” 隔开)
     * GroupName：部门Name
     * UserType：进入系统前台人群类别
     * UserClass：个人所属班级信息，为空时返回"0"
     * PhotoPath：头像URL
     * PreLoginTime：最后登陆时间
     * PreLoginIp：最后登陆Ip
     * ShortName：简称
     * Sign：加密字符串
     * SchoolID：所属学校ID
     * UpdateTime：用户更新时间
     * SubjectIDs：登录用户学科 ID 集合
     * SubjectNames：登录用户学科名字 集合
     * LoginInfo：终端信息
     * SchoolName：学校名字
     * GlobalGrade：全区年级
     * StudyLevel：学段
     * IsEnglishStu：用户类型，"True" 时 isEnglish() 为 true
     */
    private String LoginInfo;
    /**
     * These fields start as "" rather than null, so unless a value is set, their getters return an
     * empty string.
     */
    private String ShortName = "";
    private String Sign = "";
    private String SchoolID = "";
    private String UpdateTime = "";
    /**
     * SubjectIDs and SubjectNames have no default and stay null when unset.
     */
    private String SubjectIDs;
    private String SubjectNames;
    private String SchoolName = "";
    private String GlobalGrade = "";
    private String StudyLevel = "";
    private String IsEnglishStu = "";
    /**
     * LockerState 锁定学生数
     * CollegeID 高中联考区域id
     * CollegeName 高中联考区域名称
     * Share_Token  用于多媒体云平台的token
     */
    private String LockerState = "";
    private String CollegeID = "";
    private String CollegeName = "";
    private String Share_Token = "";


    public String getUserID() {
        return UserID;
    }

    public String getUserName() {
        return UserName;
    }

    public String getGender() {
        return Gender;
    }

    public String getGradeID() {
        return GradeID;
    }

    public String getGradeName() {
        return GradeName;
    }

    public String getGroupID() {
        return GroupID;
    }

    public String getGroupName() {
        return GroupName;
    }

    public int getUserType() {
        return UserType;
    }

    public String getUserClass() {
        // TextUtils.isEmpty treats null and "" alike, so UserClass "" returns "0" and "C3" returns
        // "C3".
        if(TextUtils.isEmpty(UserClass)){
            return "0";
        }
        return UserClass;
    }

    public String getPhotoPath() {
        return PhotoPath;
    }

    public String getPreLoginTime() {
        return PreLoginTime;
    }

    /**
     * The getter spells IP in capitals but returns the PreLoginIp field.
     */
    public String getPreLoginIP() {
        return PreLoginIp;
    }

    public String getShortName() {
        return ShortName;
    }

    public String getSign() {
        return Sign;
    }

    public String getSchoolID() {
        return SchoolID;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }

    public String getSubjectIDs() {
        return SubjectIDs;
    }

    public String getSubjectNames() {
        return SubjectNames;
    }

    public String getLoginInfo() {
        return LoginInfo;
    }

    public String getSchoolName() {
        return SchoolName;
    }

    public String getGlobalGrade() {
        return GlobalGrade;
    }

    public String getStudyLevel() {
        return StudyLevel;
    }


    public String getLockerState() {
        return LockerState;
    }

    public String getCollegeID() {
        return CollegeID;
    }

    public String getCollegeName() {
        return CollegeName;
    }

    public String getIsEnglishStu() {
        return IsEnglishStu;
    }

    public String getShare_Token() {
        return Share_Token;
    }

    public boolean isEnglish() {
        // The comparison is exact and case-sensitive: "True" gives true, while "true", "" or null
        // give false.
        return IsEnglishStu != null && TextUtils.equals("True", IsEnglishStu);
    }

}
