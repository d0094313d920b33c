/*
 * Mutable details of an AI paper task: paper ID and name, publish, start and end times, a TimeNow
 * string, subject ID and name, and the list of course classes. Every field has a getter and setter
 * and starts null.
 */
package com.zenreren.teacher.entity.data.aiTest;

import java.util.List;

public class TeaAiPaperTaskDetailsInfo {
    private String PaperID;//试卷ID
    private String PaperName;//试卷名称
    private String PublishTime;//发布时间
    private String StartTime;//开始时间
    private String EndTime;//结束时间
    /**
     * All times are plain strings; nothing here parses or checks their format, so comparing
     * TimeNow with StartTime or EndTime is left to callers.
     */
    private String TimeNow;//当前时间
    private String SubjectID;//学科ID
    private String SubjectName;//学科名称
    private List<TeaAiPaperClassInfo> ClassInfo;//班级信息列表

    public String getPaperID() {
        return PaperID;
    }

    public void setPaperID(String paperID) {
        PaperID = paperID;
    }

    public String getPaperName() {
        return PaperName;
    }

    public void setPaperName(String paperName) {
        PaperName = paperName;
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

    public String getTimeNow() {
        return TimeNow;
    }

    public void setTimeNow(String timeNow) {
        TimeNow = timeNow;
    }

    public String getSubjectID() {
        return SubjectID;
    }

    public void setSubjectID(String subjectID) {
        SubjectID = subjectID;
    }

    public String getSubjectName() {
        return SubjectName;
    }

    public void setSubjectName(String subjectName) {
        SubjectName = subjectName;
    }

    public List<TeaAiPaperClassInfo> getClassInfo() {
        return ClassInfo;
    }

    public void setClassInfo(List<TeaAiPaperClassInfo> classInfo) {
        // Stores the given list reference itself, so later changes to that list show through
        // getClassInfo.
        ClassInfo = classInfo;
    }
}
