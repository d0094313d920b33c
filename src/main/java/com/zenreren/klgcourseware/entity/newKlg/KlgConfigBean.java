/*
 * Gathers the settings needed to open knowledge cards: the user's ID, name and photo, the base
 * platform URL, a single code and name, a multi-code string, a unique code, a task ID and the
 * basic-train switch. Values are set one by one through setters; unset strings stay null and the
 * switch stays false.
 */
package com.zenreren.klgcourseware.entity.newKlg;

/**
 * 打开知识卡片时的配置：当前用户、基础平台地址、知识点编码(可多个，用 | 分隔)与任务信息
 */
public class KlgConfigBean {

    private String userID;
    private String userName;
    private String userPhoto;
    private String basePlateUrl;
    /**
     * klgCode holds one code while klgCodeStrings holds several in one string; both are kept, and
     * this class does not relate them.
     */
    private String klgCode;
    private String klgName;
    private String klgCodeStrings;
    private String uniqueCode;
    private String taskID;
    /**
     * 学段(推荐学习上报用)
     */
    private String stageString;
    /**
     * 关闭基础训练
     */
    private boolean closeBasicTrain;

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

    public String getUserPhoto() {
        return userPhoto;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    public String getBasePlateUrl() {
        return basePlateUrl;
    }

    public void setBasePlateUrl(String basePlateUrl) {
        this.basePlateUrl = basePlateUrl;
    }

    public String getKlgCode() {
        return klgCode;
    }

    public void setKlgCode(String klgCode) {
        this.klgCode = klgCode;
    }

    public String getKlgName() {
        return klgName;
    }

    public void setKlgName(String klgName) {
        this.klgName = klgName;
    }

    public String getKlgCodeStrings() {
        return klgCodeStrings;
    }

    public void setKlgCodeStrings(String klgCodeStrings) {
        this.klgCodeStrings = klgCodeStrings;
    }

    public String getUniqueCode() {
        return uniqueCode;
    }

    public void setUniqueCode(String uniqueCode) {
        this.uniqueCode = uniqueCode;
    }

    public String getTaskID() {
        return taskID;
    }

    public void setTaskID(String taskID) {
        this.taskID = taskID;
    }

    public String getStageString() {
        return stageString;
    }

    /**
     * isCloseBasicTrain and getCloseBasicTrain return the same field, so either accessor gives the
     * same answer.
     */
    public boolean isCloseBasicTrain() {
        return closeBasicTrain;
    }

    public boolean getCloseBasicTrain() {
        return closeBasicTrain;
    }

    /**
     * Defaults to false, so basic training stays on unless this is called with true.
     */
    public void setCloseBasicTrain(boolean closeBasicTrain) {
        this.closeBasicTrain = closeBasicTrain;
    }
}
