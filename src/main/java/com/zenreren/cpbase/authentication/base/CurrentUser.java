/*
 * Holds the logged-in user's profile in static fields, so every part of the app reads and writes
 * one shared copy without passing it around. The strings default to empty and the two ints to -1,
 * meaning no value is set yet.
 */
package com.zenreren.cpbase.authentication.base;

/**
 * 当前登录用户的基本信息
 * 登录成功后由 LoginOperate 填写，FileManager 负责读写到本地文件，退出时清空
 */
public class CurrentUser {

    /**
     * 登录令牌，空串表示未登录
     */
    public static String Token = "";
    public static String UserID = "";
    public static String UserName = "";
    public static String ShortName = "";
    public static String Gender = "";
    public static String GradeID = "";
    public static String GradeName = "";
    public static String GroupID = "";
    public static String GroupName = "";
    public static String SubjectIDs = "";
    public static String SubjectNames = "";
    /**
     * 用户类型：0 管理员，1 教师，2 学生，3 家长
     */
    public static int UserType = -1;
    /**
     * Like UserType, -1 here means no value has been loaded yet.
     */
    public static int UserClass = -1;
    public static String PhotoPath = "";
    public static String PreLoginTime = "";
    public static String PreLoginIP = "";
    public static String Sign = "";
    public static String SchoolID = "";
    public static String SchoolName = "";
    public static String UpdateTime = "";
    public static String LoginInfo = "";
    public static String GlobalGrade = "";
    public static String StudyLevel = "";
}
