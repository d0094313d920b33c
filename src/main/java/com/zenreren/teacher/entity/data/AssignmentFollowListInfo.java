/*
 * Snapshot of one assignment's follow-up state: timing, the owning and co-working teachers,
 * per-student lists split by submission and review status, an average score and a submission rate.
 * The four status-list getters never return null and hand back a fresh empty list instead, while
 * getCanReviewStuList returns its field unchanged. Only State and ProgramID have setters; PaperId
 * starts as an empty string and the other fields start at Java defaults.
 */
package com.zenreren.teacher.entity.data;

import java.util.ArrayList;
import java.util.List;

public class AssignmentFollowListInfo {
    private String AssignmentID;//作业ID
    private String AssignmentName;//作业名称
    private String PreparingTarget;//备课目标
    private String StartTime;//开始时间
    private String EndTime;//结束时间
    private String PublishTime;//发布时间
    private int State;//状态
    private String TeacherID;//所属老师ID
    private String TeacherName;//所属老师姓名
    private String CoordinationTchIDs;//协作老师IDs
    private String CoordinationTchNames;//协作老师姓名
    private List<StuScoreInfo> NotSubmitStuList;//未提交作业学生列表
    private List<StuScoreInfo> SubmitStuList;//已提交作业学生列表
    private List<StuScoreInfo> NotReviewedStuList;//未批改学生列表
    private List<StuScoreInfo> ReviewedStuList;//已批改学生列表
    private float AvgScore;//平均分
    private float SubmitRate;//提交率
    private int ResOriginTypeID;//作业归属的来源类型
    private String SystemID;//作业所属系统ID
    private List<StuScoreInfo> CanReviewStuList;
    /**
     * Starts as "" so getPaperId yields an empty string rather than null when no value is
     * supplied.
     */
    private String PaperId = "";
    private String ProgramID;

    public String getSystemID() {
        return SystemID;
    }

    public String getAssignmentID() {
        return AssignmentID;
    }

    public String getAssignmentName() {
        return AssignmentName;
    }

    public String getPreparingTarget() {
        return PreparingTarget;
    }

    public String getStartTime() {
        return StartTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public String getPublishTime() {
        return PublishTime;
    }

    public int getState() {
        return State;
    }

    public String getTeacherID() {
        return TeacherID;
    }

    public String getTeacherName() {
        return TeacherName;
    }

    public String getCoordinationTchIDs() {
        return CoordinationTchIDs;
    }

    public String getCoordinationTchNames() {
        return CoordinationTchNames;
    }

    public List<StuScoreInfo> getNotSubmitStuList() {
        // The list returned for a null field is a new, detached ArrayList, so adding to it stores
        // nothing in this object, and each call returns a different instance; the same holds for
        // the three getters below.
        return NotSubmitStuList == null ? new ArrayList<StuScoreInfo>() : NotSubmitStuList;
    }

    public List<StuScoreInfo> getSubmitStuList() {
        return SubmitStuList == null ? new ArrayList<StuScoreInfo>() : SubmitStuList;
    }

    public List<StuScoreInfo> getNotReviewedStuList() {
        return NotReviewedStuList == null ? new ArrayList<StuScoreInfo>() : NotReviewedStuList;
    }

    public List<StuScoreInfo> getReviewedStuList() {
        return ReviewedStuList == null ? new ArrayList<StuScoreInfo>() : ReviewedStuList;
    }

    public float getAvgScore() {
        return AvgScore;
    }

    public float getSubmitRate() {
        return SubmitRate;
    }

    public int getResOriginTypeID() {
        return ResOriginTypeID;
    }

    public List<StuScoreInfo> getCanReviewStuList() {
        // Unlike the four status-list getters, this returns the field unchanged, so callers must
        // handle null.
        return CanReviewStuList;
    }

    public void setState(int state) {
        State = state;
    }

    public String getProgramID() {
        return ProgramID;
    }

    public void setProgramID(String programID) {
        ProgramID = programID;
    }

    public String getPaperId() {
        return PaperId;
    }

    /**
     * Inner, non-static class, so each instance keeps a reference to an enclosing
     * AssignmentFollowListInfo and can only be created through one, as in outer.new
     * StuScoreInfo().
     */
    public class StuScoreInfo {
        private String UserID;
        private String UserName;

        public String getUserID() {
            return UserID;
        }

        public String getUserName() {
            return UserName;
        }
    }
}
