/*
 * Carries the details of one pre-class assignment: its ID, name, target, start and end times as
 * strings, study style, requirements and state, plus the classes it is assigned to and its
 * courseware resources. State is the only field with a setter, so it is the one value a holder can
 * change in place after the object is filled. Every other field is read through a getter only.
 */
package com.zenreren.lessonPlan.preview.entity.previewTask;

import com.zenreren.lessonPlan.preview.entity.classInfo.ClassInfoBean;
import com.zenreren.lessonPlan.preview.entity.previewTask.coursewareInfo.PreviewTaskCoursewareResInfo;

import java.util.List;

public class PreviewTaskDetailsInfo {

    private String PreClassAssignmentID;
    private String PreClassAssignmentName;
    private String PrepareTarget;
    private String StartTime;
    private String EndTime;
    private int StudyStyle;
    private String StandardRequirements;
    private int State;


    /**
     * Null until filled from outside; the getter returns the list itself, so callers see and share
     * the same instance.
     */
    private List<ClassInfoBean> previewAssignmentObject;


    private List<PreviewTaskCoursewareResInfo> coursewareResInfos;


    public String getPreClassAssignmentID() {
        return PreClassAssignmentID;
    }

    public String getPreClassAssignmentName() {
        return PreClassAssignmentName;
    }

    public String getPrepareTarget() {
        return PrepareTarget;
    }

    public String getStartTime() {
        return StartTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public int getStudyStyle() {
        return StudyStyle;
    }

    public String getStandardRequirements() {
        return StandardRequirements;
    }

    public int getState() {
        return State;
    }

    public void setState(int state) {
        State = state;
    }

    public List<ClassInfoBean> getPreviewAssignmentObject() {
        return previewAssignmentObject;
    }


    public List<PreviewTaskCoursewareResInfo> getCoursewareResInfos() {
        return coursewareResInfos;
    }
}
