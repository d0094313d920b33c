/*
 * Describes one published assessment event: who published it and when, its start, end and
 * answer-release times, full marks, subject, school and system, and a list of per-student results
 * held as StudentEventData. CourseNO and MainEventID can link the event to a homework and to the
 * event that produced it. Every value except the student list is a string, so nothing here parses
 * scores or times or checks that they make sense. Accessors only read or assign the fields.
 */
package com.zenreren.mutimedia.model.bigData;

import java.util.List;

public class R04V04EventData {

    private String EventID;// 事件ID
    private String RzType;// 日志类型
    private String ActID;// 行为ID
    private String ActName;// 行为名称
    /**
     * Kept as text, not a number, so any comparison with a student's Score needs both parsed
     * first, and a malformed value is not caught here.
     */
    private String FullMarks;// 总分
    private String SubjectID;// 学科ID
    private String SchoolID;// 学校ID
    private String SysID;// 系统ID
    /**
     * Stored and returned as the same reference, without copying; it stays null until
     * setStudentList is called, so check for null before iterating.
     */
    private List<StudentEventData> StudentList;// 学生信息
    private String PublishTime;// 发布时间
    private String PublishUserID;//发布用户ID
    private String PublishUserName;//发布用户名字
    /**
     * The time fields are plain strings with no enforced format, and the class never checks that
     * StartTime comes before EndTime or that ReleaseTime comes after them.
     */
    private String StartTime;// 开始时间
    private String EndTime;// 结束时间
    private String ReleaseTime;// 发布答案时间

    private String CourseNO;//作业ID
    private String MainEventID;//事件产生者的统计ID

    public String getMainEventID() {
        return MainEventID;
    }

    public void setMainEventID(String mainEventID) {
        MainEventID = mainEventID;
    }

    public String getEventID() {
        return EventID;
    }

    public void setEventID(String eventID) {
        EventID = eventID;
    }

    public String getRzType() {
        return RzType;
    }

    public void setRzType(String rzType) {
        RzType = rzType;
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

    public String getFullMarks() {
        return FullMarks;
    }

    public void setFullMarks(String fullMarks) {
        FullMarks = fullMarks;
    }


    public String getSubjectID() {
        return SubjectID;
    }

    public void setSubjectID(String subjectID) {
        SubjectID = subjectID;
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

    public List<StudentEventData> getStudentList() {
        return StudentList;
    }

    public void setStudentList(List<StudentEventData> studentList) {
        StudentList = studentList;
    }

    public String getPublishUserID() {
        return PublishUserID;
    }

    public void setPublishUserID(String publishUserID) {
        PublishUserID = publishUserID;
    }

    public String getPublishUserName() {
        return PublishUserName;
    }

    public void setPublishUserName(String publishUserName) {
        PublishUserName = publishUserName;
    }

    public String getPublishTime() {
        return PublishTime;
    }

    public void setPublishTime(String publishTime) {
        PublishTime = publishTime;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public String getReleaseTime() {
        return ReleaseTime;
    }

    public void setReleaseTime(String releaseTime) {
        ReleaseTime = releaseTime;
    }

    public String getCourseNO() {
        return CourseNO;
    }

    public void setCourseNO(String courseNO) {
        CourseNO = courseNO;
    }
}
