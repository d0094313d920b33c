/*
 * Carries one student's result details for display: name, ID, class, time taken, place, IP address
 * and question counts, all kept as strings. Each field has a plain setter and getter with no
 * checks, so any of them stays null until set.
 */
package com.zenreren.ai.test.subject.bean;

public class TeaResultInfo {
    private String stuName;         //学生姓名
    private String stuID;           //学生ID
    private String stuClassName;    //班级名
    /**
     * Held as text, so its unit and format are whatever the setter receives.
     */
    private String duration;        //耗时
    private String place;           //地点
    private String ip;              //学生IP地址
    private String topicCount;      //题量
    /**
     * Kept beside topicCount as a separate count; like the other fields it is text, so numeric use
     * needs parsing by the caller.
     */
    private String quesCount;

    public void setStuName(String stuName) {
        this.stuName = stuName;
    }

    public void setStuID(String stuID) {
        this.stuID = stuID;
    }

    public void setStuClassName(String stuClassName) {
        this.stuClassName = stuClassName;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setTopicCount(String topicCount) {
        this.topicCount = topicCount;
    }

    public void setQuesCount(String quesCount) {
        this.quesCount = quesCount;
    }

    public String getStuName() {
        return stuName;
    }

    public String getStuID() {
        return stuID;
    }

    public String getStuClassName() {
        return stuClassName;
    }

    public String getDuration() {
        return duration;
    }

    public String getPlace() {
        return place;
    }

    public String getIp() {
        return ip;
    }

    public String getTopicCount() {
        return topicCount;
    }

    public String getQuesCount() {
        return quesCount;
    }

}
