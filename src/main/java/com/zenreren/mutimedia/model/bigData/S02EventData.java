/*
 * Records one resource-usage event: the main event name, an instance ID, the user, and the
 * resource with its source, format and type, plus a start time, time used, a progress value, and
 * school, system and subject IDs. Each private field has a getter and setter that read or assign
 * it directly. UseTime and Progress are primitive floats that start at 0.0, and every other field
 * is a string that starts as null.
 */
package com.zenreren.mutimedia.model.bigData;

public class S02EventData {

    private String MainEventID;//模块名称+事件名称
    private String IndEventID;//事件实例ID
    private String UserID;//用户UserID
    private String ResourceID;//资源ID
    private String Source;
    private String Format;
    private String ResoureType;
    /**
     * Kept as a string, so no date format is checked or parsed.
     */
    private String StartTime;
    private float UseTime;
    /**
     * No range is enforced: the setter accepts any float, including negative values and NaN.
     */
    private float Progress;
    private String SchoolID;
    private String SysID;
    private String SubjectID;

    public String getMainEventID() {
        return MainEventID;
    }

    public void setMainEventID(String mainEventID) {
        MainEventID = mainEventID;
    }

    public String getIndEventID() {
        return IndEventID;
    }

    public void setIndEventID(String indEventID) {
        IndEventID = indEventID;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getResourceID() {
        return ResourceID;
    }

    public void setResourceID(String resourceID) {
        ResourceID = resourceID;
    }

    public String getSource() {
        return Source;
    }

    public void setSource(String source) {
        Source = source;
    }

    public String getFormat() {
        return Format;
    }

    public void setFormat(String format) {
        Format = format;
    }

    public String getResoureType() {
        return ResoureType;
    }

    public void setResoureType(String resoureType) {
        ResoureType = resoureType;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public float getUseTime() {
        return UseTime;
    }

    public void setUseTime(float useTime) {
        UseTime = useTime;
    }

    public float getProgress() {
        return Progress;
    }

    public void setProgress(float progress) {
        Progress = progress;
    }

    public String getSchoolID() {
        return SchoolID;
    }

    public void setSchoolID(String schoolID) {
        SchoolID = schoolID;
    }

    public String getSysID() {
        return SysID;
    }

    public void setSysID(String sysID) {
        SysID = sysID;
    }

    public String getSubjectID() {
        return SubjectID;
    }

    public void setSubjectID(String subjectID) {
        SubjectID = subjectID;
    }
}
