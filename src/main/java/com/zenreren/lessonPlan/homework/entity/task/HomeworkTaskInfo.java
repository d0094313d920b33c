/*
 * One assignment entry from the task list, holding its identifiers, subject and teacher, start,
 * end and current times, a time limit, a lesson stage and answer progress flags. Most fields are
 * read-only. The news count, resID and resName can be set after the task is received. All times
 * are kept as strings, so comparing them requires parsing.
 */
package com.zenreren.lessonPlan.homework.entity.task;

/***
 * 作业任务实体
 */
public class HomeworkTaskInfo {

    private String AssignmentName;

    /**
     * 任务ID
     */
    private String AssignmentID;

    /**
     * 关联班级的ID
     */
    private String ClassID;

    /**
     * 学科ID
     */
    private String SubjectID;

    /**
     * 学科名称
     */
    private String SubjectName;

    /**
     * 发布教师ID
     */
    private String PubTchID;

    /**
     * 发布教师名字
     */
    private String PubTchName;

    /**
     * 开始时间
     */
    private String StartTime;

    /**
     * 结束时间
     */
    private String EndTime;

    /**
     * 当前时间
     */
    private String TimeNow;

    /**
     * 限时时常
     */
    private int LimitTime;


    //1----课前  2--课中   3---课后
    private int TestStage;

    private int TestStageOperate;
    /**
     * 消息数量
     */
    private int NewsCount;

    /**
     * IsAnsBegin and IsAnsSubmit are independent flags; nothing here requires a submitted answer
     * to have been begun.
     */
    private boolean IsAnsBegin;

    private boolean IsAnsSubmit;

    /**
     * These lowercase fields, like NewsCount, have setters, so they can be filled in after the
     * entry is received.
     */
    private String resID;

    private String resName;

    public String getAssignmentName() {
        return AssignmentName;
    }

    public String getAssignmentID() {
        return AssignmentID;
    }

    public String getSubjectID() {
        return SubjectID;
    }

    public String getSubjectName() {
        return SubjectName;
    }

    public String getPubTchID() {
        return PubTchID;
    }

    public String getPubTchName() {
        return PubTchName;
    }

    public String getStartTime() {
        return StartTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    /**
     * Returned as stored, a string like StartTime and EndTime, without any parsing.
     */
    public String getTimeNow() {
        return TimeNow;
    }

    public int getLimitTime() {
        return LimitTime;
    }

    public int getTestStage() {
        return TestStage;
    }

    public int getTestStageOperate() {
        return TestStageOperate;
    }

    public int getNewsCount() {
        return NewsCount;
    }

    public void setNewsCount(int newsCount) {
        NewsCount = newsCount;
    }

    public boolean isAnsSubmit() {
        return IsAnsSubmit;
    }

    public boolean isAnsBegin() {
        return IsAnsBegin;
    }

    public String getClassID() {
        return ClassID;
    }

    public String getResID() {
        return resID;
    }

    public void setResID(String resID) {
        this.resID = resID;
    }

    public String getResName() {
        return resName;
    }

    public void setResName(String resName) {
        this.resName = resName;
    }
}
