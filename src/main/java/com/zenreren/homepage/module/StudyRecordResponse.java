/*
 * One study record entry: the system and activity it came from with their IDs and names, three
 * links, the record time, school, user, a record type and time used. Every value is a string,
 * including the record time and time used, so any date or arithmetic work must parse them first.
 * Each field has a matching getter and setter that store and return it unchanged.
 */
package com.zenreren.homepage.module;

public class StudyRecordResponse {

    private String SysID;
    private String SysName;
    private String ActID;
    private String ActName;
    /**
     * The detail link and the two platform links are independent fields; nothing here falls back
     * from one to another when a link is null or empty.
     */
    private String DetailLink;
    private String AndriodLink;
    private String IOSLink;
    private String RecordTime;
    private String SchoolID;
    private String UserID;
    private String RzType;
    /**
     * Stored as text exactly as received; the class does no unit conversion or validation.
     */
    private String UseTIme;

    public String getSysID() {
        return SysID;
    }

    public void setSysID(String sysID) {
        SysID = sysID;
    }

    public String getSysName() {
        return SysName;
    }

    public void setSysName(String sysName) {
        SysName = sysName;
    }

    public String getActID() {
        return ActID;
    }

    public void setActID(String actID) {
        ActID = actID;
    }

    public String getActName() {
        return ActName;
    }

    public void setActName(String actName) {
        ActName = actName;
    }

    public String getRzType() {
        return RzType;
    }

    public void setRzType(String rzType) {
        RzType = rzType;
    }

    public String getUseTIme() {
        return UseTIme;
    }

    public void setUseTIme(String useTIme) {
        UseTIme = useTIme;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getSchoolID() {
        return SchoolID;
    }

    public void setSchoolID(String schoolID) {
        SchoolID = schoolID;
    }

    public String getRecordTime() {
        return RecordTime;
    }

    public void setRecordTime(String recordTime) {
        RecordTime = recordTime;
    }

    public String getDetailLink() {
        return DetailLink;
    }

    public void setDetailLink(String detailLink) {
        DetailLink = detailLink;
    }

    public String getAndriodLink() {
        return AndriodLink;
    }

    public void setAndriodLink(String andriodLink) {
        AndriodLink = andriodLink;
    }

    public String getIOSLink() {
        return IOSLink;
    }

    public void setIOSLink(String IOSLink) {
        this.IOSLink = IOSLink;
    }
}
