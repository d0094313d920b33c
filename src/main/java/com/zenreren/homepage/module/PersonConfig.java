/*
 * Mutable holder with a getter and a setter per field, and no checks or derived values. Until a
 * setter runs, every text field is null and every number is 0, so readers must allow for null.
 */
package com.zenreren.homepage.module;

/**
 * What the personal centre shows: the user, the current level of the chosen exam type, the
 * classes, the message counts and the addresses of the notice and questionnaire pages. The
 * activities fill it before handing it to their fragment.
 */
public class PersonConfig {
    private String userID;
    private String userName;
    /**
     * A photo address, or a drawable id for the tourist's default photo.
     */
    private Object userImg;
    /**
     * level and sLevel are set independently; nothing here keeps the number and its text form in
     * step.
     */
    private int level;
    private String sLevel;
    private String examTypeCode;
    /**
     * Nothing here keeps level within 0..maxLevel; whoever sets the values must hold that bound.
     */
    private int maxLevel;
    /**
     * className and classID describe one class, next to the plural classIds and classNames
     * strings; this class neither splits those strings nor checks that they agree.
     */
    private String className;
    private String classID;
    private String classIds;
    private String classNames;
    /**
     * Both page addresses are stored as given, without validation.
     */
    private String pushUrl;
    private String questionAskUrl;
    /**
     * 0 means both "no messages" and "never set"; negative values are not rejected.
     */
    private int msgCount;
    private int todoCount;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * The value is returned as Object, so callers must check its runtime type before use.
     */
    public Object getUserImg() {
        return userImg;
    }

    public void setUserImg(Object userImg) {
        this.userImg = userImg;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getsLevel() {
        return sLevel;
    }

    public void setsLevel(String sLevel) {
        this.sLevel = sLevel;
    }

    public String getExamTypeCode() {
        return examTypeCode;
    }

    public void setExamTypeCode(String examTypeCode) {
        this.examTypeCode = examTypeCode;
    }

    public int getMaxLevel() {
        return maxLevel;
    }

    public void setMaxLevel(int maxLevel) {
        this.maxLevel = maxLevel;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getClassID() {
        return classID;
    }

    public void setClassID(String classID) {
        this.classID = classID;
    }

    public String getClassIds() {
        return classIds;
    }

    public void setClassIds(String classIds) {
        this.classIds = classIds;
    }

    public String getClassNames() {
        return classNames;
    }

    public void setClassNames(String classNames) {
        this.classNames = classNames;
    }

    public String getPushUrl() {
        return pushUrl;
    }

    public void setPushUrl(String pushUrl) {
        this.pushUrl = pushUrl;
    }

    public String getQuestionAskUrl() {
        return questionAskUrl;
    }

    public void setQuestionAskUrl(String questionAskUrl) {
        this.questionAskUrl = questionAskUrl;
    }

    public int getMsgCount() {
        return msgCount;
    }

    public void setMsgCount(int msgCount) {
        this.msgCount = msgCount;
    }

    public int getTodoCount() {
        return todoCount;
    }

    public void setTodoCount(int todoCount) {
        this.todoCount = todoCount;
    }
}
