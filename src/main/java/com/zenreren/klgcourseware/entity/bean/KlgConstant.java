/*
 * Process-wide mutable strings shared through static fields; each starts empty, and any code can
 * overwrite it.
 */
package com.zenreren.klgcourseware.entity.bean;

/**
 * 大数据上报用的当前用户信息(登录后写入)
 */
public class KlgConstant {
    public static String userID = "";
    public static String schoolID = "";
    public static String subjectID = "";
    /**
     * 当前学生的认知等级
     */
    public static String mExamTypeCode = "";
}
