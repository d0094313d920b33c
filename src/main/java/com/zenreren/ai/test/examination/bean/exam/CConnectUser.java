/*
 * Holds the identity sent along with an exam connection: student number, user name, exam number,
 * local IP and device identifier, each with a plain getter and setter.
 */
package com.zenreren.ai.test.examination.bean.exam;

/**
 * 建立考试连接的用户信息
 */
public class CConnectUser {

    private String ID;  // 学号
    /**
     * Setters store values exactly as given. Nothing here checks for null, empty strings or
     * format.
     */
    private String UserName;
    private String ExamID;
    private String sIP;  // 本机 IP
    private String sMac;  // 设备号

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public String getExamID() {
        return ExamID;
    }

    public void setExamID(String ExamID) {
        this.ExamID = ExamID;
    }

    public String getsIP() {
        return sIP;
    }

    public void setsIP(String sIP) {
        this.sIP = sIP;
    }

    public String getsMac() {
        return sMac;
    }

    public void setsMac(String sMac) {
        this.sMac = sMac;
    }
}
