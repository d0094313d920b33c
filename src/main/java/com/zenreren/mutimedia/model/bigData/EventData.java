/*
 * Holds one learning-behaviour event: string IDs for the event, action, school, subject, user,
 * class, homework and resource, a learn type, a log type, a format, a float time used, and a
 * nested list of SubLearn detail rows. Each property is a private field whose accessors read or
 * assign it directly, with no checks, defaults or derived values. A getter returns null, or 0.0
 * for the time, until its setter has been called.
 */
package com.zenreren.mutimedia.model.bigData;

import java.util.List;

public class EventData {

    private String EventID;// 事件ID
    private String ActID;// 行为ID
    private String ActName;// 行为名称
    private String SchoolID;// 学校ID
    private String SubjectID;// 学科ID
    private String UserID;// 用户ID
    private String LearnType;// 学习方式
    private String CourseClassID;// 班级ID
    private String HtestID;// 作业ID
    private String RzType;// 日志类型
    private String ResourceID;// 资源ID
    /**
     * Primitive float, so an event whose time was never set reports 0.0 rather than null.
     */
    private float UseTime;// 使用时长
    /**
     * The list itself is held, not a copy: setSubLearnList stores the caller's reference and
     * getSubLearnList returns it, so a change made through either side shows up in this event.
     */
    private List<SubLearn> SubLearnList;// 学习子明细
    private String Format;// 格式

    public String getEventID() {
        return EventID;
    }

    public void setEventID(String eventID) {
        EventID = eventID;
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

    public String getSchoolID() {
        return SchoolID;
    }

    public void setSchoolID(String schoolID) {
        SchoolID = schoolID;
    }

    public String getSubjectID() {
        return SubjectID;
    }

    public void setSubjectID(String subjectID) {
        SubjectID = subjectID;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getLearnType() {
        return LearnType;
    }

    public void setLearnType(String learnType) {
        LearnType = learnType;
    }

    public String getRzType() {
        return RzType;
    }

    public void setRzType(String rzType) {
        RzType = rzType;
    }

    public String getResourceID() {
        return ResourceID;
    }

    public void setResourceID(String resourceID) {
        ResourceID = resourceID;
    }

    public float getUseTime() {
        return UseTime;
    }

    /**
     * Takes a boxed Float that is auto-unboxed on assignment, so passing null throws
     * NullPointerException; the getter returns the primitive value.
     */
    public void setUseTime(Float useTime) {
        UseTime = useTime;
    }

    public List<SubLearn> getSubLearnList() {
        return SubLearnList;
    }

    public void setSubLearnList(List<SubLearn> subLearnList) {
        SubLearnList = subLearnList;
    }

    public String getFormat() {
        return Format;
    }

    public void setFormat(String format) {
        Format = format;
    }

    public String getCourseClassID() {
        return CourseClassID;
    }

    public void setCourseClassID(String courseClassID) {
        CourseClassID = courseClassID;
    }

    /**
     * HtestID can be written here but has no getter, so this setter is the only member that
     * touches it.
     */
    public void setHtestID(String htestID) {
        HtestID = htestID;
    }
}
