/*
 * Holds one study plan as a Serializable object: its id and name, date range and daily time
 * window, owner, subject, progress, and word and study counts. Besides plain accessors, it builds
 * display text from its fields: a date range, a daily time window without seconds, a percent
 * progress string and a day count from TimeUtils. These derived getters call methods on StartDate,
 * EndDate, StartTime and EndTime directly, so those fields must be set first. copy() builds a
 * separate instance with every field duplicated, so edits to the copy leave the original
 * unchanged.
 */
package zenreren.com.learningbaselib.data.model;

import java.io.Serializable;

import zenreren.com.learningbaselib.utils.TimeUtils;

public class StudyPlan implements Serializable {
    private String PlanID;
    private String PlanName;
    private String ApplyTime;
    private int PlanType;
    private String RangeID;
    private String RangeName;
    private int PlanState;
    private int IsStandard;
    private String StartDate;
    private String EndDate;
    private String StartTime;
    private String EndTime;
    private String UserID;
    private String UserName;
    private int StudyPart;
    private int RatingRules;
    private int TotalCount;
    private int StudyTime;//分钟
    private String SubjectID;
    private int PlanWordNum;
    private int StudyRightWordNum;
    private int PlanMaster;

    /**
     * RatingType starts at 1, while every other int field starts at 0 and every String at null.
     */
    private int RatingType=1;
    private int StandardPart;
    private int StandardStudyNum;
    private int PlanStudyNum;
    private int StudyNum;
    private int StudyWordNum;



    public String getPlanID() {
        return PlanID;
    }

    public void setPlanID(String planID) {
        PlanID = planID;
    }

    public String getPlanName() {
        return PlanName;
    }

    public void setPlanName(String planName) {
        PlanName = planName;
    }

    public String getApplyTime() {
        return ApplyTime;
    }

    public void setApplyTime(String applyTime) {
        ApplyTime = applyTime;
    }

    public int getPlanType() {
        return PlanType;
    }

    public void setPlanType(int planType) {
        PlanType = planType;
    }

    public String getRangeID() {
        return RangeID;
    }

    public void setRangeID(String rangeID) {
        RangeID = rangeID;
    }

    public String getRangeName() {
        return RangeName;
    }

    public void setRangeName(String rangeName) {
        RangeName = rangeName;
    }

    public int getPlanState() {
        return PlanState;
    }

    public void setPlanState(int planState) {
        PlanState = planState;
    }

    public int getIsStandard() {
        return IsStandard;
    }

    public void setIsStandard(int isStandard) {
        IsStandard = isStandard;
    }

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String startDate) {
        StartDate = startDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String endDate) {
        EndDate = endDate;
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

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public int getStudyPart() {
        return StudyPart;
    }

    public void setStudyPart(int studyPart) {
        StudyPart = studyPart;
    }

    public int getRatingRules() {
        return RatingRules;
    }

    public void setRatingRules(int ratingRules) {
        RatingRules = ratingRules;
    }

    public int getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(int totalCount) {
        TotalCount = totalCount;
    }

    public int getStudyTime() {
        return StudyTime;
    }

    public void setStudyTime(int studyTime) {
        StudyTime = studyTime;
    }

    public String getSubjectID() {
        return SubjectID;
    }

    public void setSubjectID(String subjectID) {
        SubjectID = subjectID;
    }

    /**
     * Keeps the part of each date before its first space and joins the two with "至". For example,
     * "2015-07-01 00:00:00" and "2015-07-31 00:00:00" give "2015-07-01至2015-07-31". A date without
     * a space is used whole, and a null date throws NullPointerException.
     */
    public String getStudyPlanDeadline(){
        return  getStartDate().split(" ")[0]+"至"+getEndDate().split(" ")[0];

    }

    public int getPlanWordNum() {
        return PlanWordNum;
    }

    public void setPlanWordNum(int planWordNum) {
        PlanWordNum = planWordNum;
    }

    public int getStudyRightWordNum() {
        return StudyRightWordNum;
    }

    public void setStudyRightWordNum(int studyRightWordNum) {
        StudyRightWordNum = studyRightWordNum;
    }

    public String getStudyPlanTimeRange(){
          // Uses the seconds-free times, so StartTime "08:00:00" and EndTime "09:30:00" give "每天
          // 08:00~09:30".
          return  "每天 "+getStartTimeNoSecond()+"~"+getEndTimeNoSecond();
    }
    public String getStartTimeNoSecond(){
        // A time longer than 6 characters loses its last three, which strips ":ss" from
        // "HH:mm:ss": "08:30:00" becomes "08:30". "08:30" has 5 characters and is returned
        // unchanged. A null StartTime throws NullPointerException.
        if(getStartTime().length()>6){
            return getStartTime().substring(0,getStartTime().length()-3);
        }
        return getStartTime();
    }
    public String getEndTimeNoSecond(){
        // Same rule as for the start time: "09:30:00" becomes "09:30", and anything of 6
        // characters or fewer is returned unchanged.
        if(getEndTime().length()>6){
            return getEndTime().substring(0,getEndTime().length()-3);
        }
        return getEndTime();

    }

    public int getPlanMaster() {
        return PlanMaster;
    }

    public void setPlanMaster(int planMaster) {
        PlanMaster = planMaster;
    }

    public String getStudyPlanProgress (){
        // Appends a percent sign to StudyPart, so 75 gives "75%". The value is not clamped, so 120
        // shows as "120%".
        return getStudyPart()+"%";
    }
    //任务点：0
    //知识点：1
    //词库单词：2
    //章节：学案
    public int getRatingType() {
        return RatingType;
    }

    public void setRatingType(int ratingType) {
        RatingType = ratingType;
    }

    public int getStandardPart() {
        return StandardPart;
    }

    public void setStandardPart(int standardPart) {
        StandardPart = standardPart;
    }

    public int getStandardStudyNum() {
        return StandardStudyNum;
    }

    public void setStandardStudyNum(int standardStudyNum) {
        StandardStudyNum = standardStudyNum;
    }

    public int getPlanStudyNum() {
        return PlanStudyNum;
    }

    public void setPlanStudyNum(int planStudyNum) {
        PlanStudyNum = planStudyNum;
    }

    public int getStudyNum() {
        return StudyNum;
    }

    public void setStudyNum(int studyNum) {
        StudyNum = studyNum;
    }

    public int getStudyWordNum() {
        return StudyWordNum;
    }

    public void setStudyWordNum(int studyWordNum) {
        StudyWordNum = studyWordNum;
    }

    //第一天是开始日期
    public String getTrainDays() {
        // Rebuilds full timestamps from the date part and the time, so "2015-07-01 00:00:00" with
        // "08:00:00" gives "2015-07-01 08:00:00". Both strings go to TimeUtils.getDays, and its
        // result is returned unchanged.
        String st=getStartDate().split(" ")[0] + " " + getStartTime();
        String et = getEndDate().split(" ")[0] + " " + getEndTime();
        return TimeUtils.getDays(st,et);
    }

    /**
     * Copies all 28 instance fields one by one. Each is an int or an immutable String, so the copy
     * shares no mutable state with this object. A field added to the class is not copied unless it
     * is also added here.
     */
    public StudyPlan copy(){
        StudyPlan studyPlan=new StudyPlan();
        studyPlan.PlanID = this.PlanID;
        studyPlan.PlanName = this.PlanName;
        studyPlan.ApplyTime = this.ApplyTime;
        studyPlan.PlanType = this.PlanType;
        studyPlan.RangeID = this.RangeID;
        studyPlan.RangeName = this.RangeName;
        studyPlan.PlanState = this.PlanState;
        studyPlan.IsStandard = this.IsStandard;
        studyPlan.StartDate = this.StartDate;
        studyPlan.EndDate = this.EndDate;
        studyPlan.StartTime = this.StartTime;
        studyPlan.EndTime = this.EndTime;
        studyPlan.UserID = this.UserID;
        studyPlan.UserName = this.UserName;
        studyPlan.StudyPart = this.StudyPart;
        studyPlan.RatingRules = this.RatingRules;
        studyPlan.TotalCount = this.TotalCount;
        studyPlan.StudyTime = this.StudyTime;
        studyPlan.SubjectID = this.SubjectID;
        studyPlan.PlanWordNum = this.PlanWordNum;
        studyPlan.StudyRightWordNum = this.StudyRightWordNum;
        studyPlan.PlanMaster = this.PlanMaster;
        studyPlan.RatingType = this.RatingType;
        studyPlan.StandardPart = this.StandardPart;
        studyPlan.StandardStudyNum = this.StandardStudyNum;
        studyPlan.PlanStudyNum = this.PlanStudyNum;
        studyPlan.StudyNum = this.StudyNum;
        studyPlan.StudyWordNum = this.StudyWordNum;

        return studyPlan;

    }


    public static final int PLANPROGRESSING=0;//进行中
    public static final int PLANUNSTART=1;//未开始
    public static final int PLANENDED=2;//已结束

    public static final int UNQUALITY=0;//不达标
    public static final int QUALITY=1;//达标


    //听力训练：6000288
    //记单词：6000296
    //语言训练：6000293
    //阅读训练：6000304
    public static final int LISTENTRAINING=2;
    public static final int WORDSRECITING=1;
    public static final int LANGUAGETRAINING=3;
    public static final int READTRAINING=4;

    //知识点：1，字典：1，听力：2，语言训练：4，阅读训练： 8
}
