/*
 * Plain bean with a getter and a setter for each text field and no logic; any field that is never
 * set stays null.
 */
package com.zenreren.homepage.module;

/**
 * One row of the learning footprint: what was studied, when and for how long, and the link and
 * sub-system that reopen it.
 */
public class PersonFootTrace {
    private String title;
    /**
     * Both times are kept as text, so no parsing, time zone or unit conversion happens here.
     */
    private String createTime;
    private String learnTime;
    /**
     * The link is stored unchanged and is not checked to be a valid address.
     */
    private String link;
    /**
     * sysID and sysName are separate fields, and nothing keeps them consistent.
     */
    private String sysID;
    private String sysName;
    private String taskID;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getLearnTime() {
        return learnTime;
    }

    public void setLearnTime(String learnTime) {
        this.learnTime = learnTime;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getSysID() {
        return sysID;
    }

    public void setSysID(String sysID) {
        this.sysID = sysID;
    }

    public String getSysName() {
        return sysName;
    }

    public void setSysName(String sysName) {
        this.sysName = sysName;
    }

    public String getTaskID() {
        return taskID;
    }

    public void setTaskID(String taskID) {
        this.taskID = taskID;
    }
}
