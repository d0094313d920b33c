/*
 * Holds one class's preview-study statistics for a lesson plan: counts, times, review status and
 * two student lists. Both lists use LessonPlanStudyStuInfo, whose IsClassNewStu flag tells the
 * entries apart. NewStudents has the same type as the list that AddNewStudentsBean sends.
 */
package com.zenreren.teacher.entity.data.lessPlan;

import java.util.List;

/**
 * 备课中心-预习统计-执行结果
 */
public class LessonPlanStudyStatisticInfo {
    private String ClassID;                              //班级ID
    /**
     * Only TotalStudyTime has a stated unit, seconds, and nothing here derives the average from
     * the total and the count.
     */
    private int AveStudyTime;                            //平均学习时长
    private int TotalStudyTime;                          //学习总时长：单位：秒
    private int StudyNum;                                //学习学生人数
    private int SubmitedNum;                             //已提交学生人数
    private float SubmitedRate;                          //提交占比
    /**
     * Held as a plain int, so values other than 0 and 1 are not rejected here.
     */
    private int ReviewStatus;                            //批阅状态:0表示未批阅,1表示已批阅
    private List<LessonPlanStudyStuInfo> StuLearnInfos;  //学生学习数据对象列表
    private List<LessonPlanStudyStuInfo> NewStudents;    //班级新学生对象列表(未学习的学生)

    public String getClassID() {
        return ClassID;
    }

    public int getAveStudyTime() {
        return AveStudyTime;
    }

    public int getTotalStudyTime() {
        return TotalStudyTime;
    }

    public int getStudyNum() {
        return StudyNum;
    }

    public int getSubmitedNum() {
        return SubmitedNum;
    }

    public float getSubmitedRate() {
        return SubmitedRate;
    }

    public int getReviewStatus() {
        return ReviewStatus;
    }

    public List<LessonPlanStudyStuInfo> getStuLearnInfos() {
        return StuLearnInfos;
    }

    public List<LessonPlanStudyStuInfo> getNewStudents() {
        return NewStudents;
    }
}
