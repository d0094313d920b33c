/*
 * Describes one preview task as listed for a student: IDs, name, dates, teacher, subject, class
 * IDs, state, learning progress, end flag and the last studied resource. The date getters turn the
 * \"T\" between date and time into a space. Four setters exist: the task ID and name, the unread
 * tip count and the progress-update flag. Every other field is read-only.
 */
package com.zenreren.lessonPlan.preview.entity.previewTask;

public class PreviewTaskInfoBean {


    private String PreviewAssignmentID;    //任务ID

    private String PreviewAssignmentName; //任务名称

    private String BeginDate;    //开始时间

    private String EndDate;    //结束时间

    private String TeacherName;    //教师名称

    private int State;    //任务状态

    private int LearnProcess;   //学习进度

    private boolean IsEnd;   //是否结束

    private String SubjectName; //课程名称

    /**
     * One of the few fields a caller can overwrite, through setUnReadTaskTipCount.
     */
    private int UnReadTaskTipCount;

    private String ClassIDs; //班级信息


    private String TeacherID; //老师ID

    private String SubjectID; //课程ID

    private String LastStudyResId;


    private String StuClassIdOfAssignment; //classID


    /**
     * Lower-case and with no counterpart in the capitalised fields; read with isUpdateProgress()
     * and changed with setUpdateProgress().
     */
    private boolean isUpdateProgress;

    public String getPreviewAssignmentID() {
        return PreviewAssignmentID;
    }

    public String getPreviewAssignmentName() {
        return PreviewAssignmentName;
    }

    public String getBeginDate() {
        // Null is returned as is; otherwise String.replace swaps every \"T\" in the value for a
        // space, not only the first one.
        return BeginDate == null ? BeginDate : BeginDate.replace("T", " ");
    }

    public String getEndDate() {
        return EndDate == null ? EndDate : EndDate.replace("T", " ");
    }

    public String getTeacherName() {
        return TeacherName;
    }

    public int getState() {
        return State;
    }

    public int getLearnProcess() {
        return LearnProcess;
    }

    /**
     * The getter is named getIsEnd, not isEnd, so callers must use this exact name.
     */
    public boolean getIsEnd() {
        return IsEnd;
    }

    public String getSubjectName() {
        return SubjectName;
    }

    public boolean isUpdateProgress() {
        return isUpdateProgress;
    }

    public void setUpdateProgress(boolean updateProgress) {
        isUpdateProgress = updateProgress;
    }

    public int getUnReadTaskTipCount() {
        return UnReadTaskTipCount;
    }

    public void setUnReadTaskTipCount(int unReadTaskTipCount) {
        UnReadTaskTipCount = unReadTaskTipCount;
    }

    public String getClassIDs() {
        return ClassIDs;
    }

    public String getTeacherID() {
        return TeacherID;
    }

    public String getSubjectID() {
        return SubjectID;
    }

    public String getLastStudyResId() {
        return LastStudyResId;
    }

    public String getStuClassIdOfAssignment() {
        return StuClassIdOfAssignment;
    }

    public void setPreviewAssignmentID(String previewAssignmentID) {
        PreviewAssignmentID = previewAssignmentID;
    }

    public void setPreviewAssignmentName(String previewAssignmentName) {
        PreviewAssignmentName = previewAssignmentName;
    }
}
