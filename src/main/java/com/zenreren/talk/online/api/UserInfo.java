/*
 * Static fields shared across the whole process hold the current discussion user and token; each
 * write replaces the previous value.
 */
package com.zenreren.talk.online.api;

/**
 * 当前使用在线讨论的用户，由 TalkOnlineApi 在打开讨论或查询未读数时写入。
 * USER_TYPE："1" 教师，"2" 学生。
 */
public class UserInfo {
    public static String USER_ID;
    public static String USER_TYPE;
    public static String USER_NAME;
    public static String USER_IMAGE_URL;
    public static String SCHOOL_ID;
    public static String TOKEN;
}
