/*
 * Holds one row of a teacher's lesson-plan list: the plan's identity, release time and aggregate
 * study figures. It has getters only, and its fields are filled from outside and default to null
 * or 0.
 */
package com.zenreren.teacher.entity.data.lessPlan;

import java.util.List;

//老师获取备课中心列表对应的实体类
public class LessonPlanListResponseInfo {
    private String LessonPlanID;                 //学案ID
    private String LessonPlanAssignmentName;     //学案名字
    private String TeacherID;                    //老师备课ID
    private String ReleaseTime;                  //发布时间
    private int AveStudyTime;                    //平均学习时长
    /**
     * Both rates are floats with no scale fixed here, so check where they come from before
     * treating them as fractions or percentages.
     */
    private float AveScoringRate;                //综合得分率
    private float SubmitedRate;                  //提交占比
    private int ViewCount;                       //查看次数
    /**
     * May be null when no co-teacher names are given, so callers that iterate it need a null
     * check.
     */
    private List<String> CoordinationTchNames;   //协同任课老师姓名列表
    private int PracticeCount;                   // 练习题个数

    public String getLessonPlanID() {
        return LessonPlanID;
    }

    public String getLessonPlanAssignmentName() {
        return LessonPlanAssignmentName;
    }

    public String getTeacherID() {
        return TeacherID;
    }

    public String getReleaseTime() {
        return ReleaseTime;
    }

    public int getAveStudyTime() {
        return AveStudyTime;
    }

    public float getAveScoringRate() {
        return AveScoringRate;
    }

    public float getSubmitedRate() {
        return SubmitedRate;
    }

    public int getViewCount() {
        return ViewCount;
    }

    public List<String> getCoordinationTchNames() {
        return CoordinationTchNames;
    }

    public int getPracticeCount() {
        return PracticeCount;
    }
}
