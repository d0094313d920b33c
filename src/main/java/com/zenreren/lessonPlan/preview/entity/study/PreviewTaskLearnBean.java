/*
 * Mutable holder for preview study data: task, current resource, resource list, requirements and
 * study style. All of it is set field by field with no checks. taskID has a setter but no getter
 * here, unlike the other fields.
 */
package com.zenreren.lessonPlan.preview.entity.study;

import com.zenreren.lessonPlan.preview.entity.previewTask.coursewareInfo.PreviewResInfoBean;

import java.util.List;

/**
 * 预习任务详情整理后的学习数据：任务、当前资源、资源列表和达标要求
 */
public class PreviewTaskLearnBean {
    private String taskID;
    private String taskName;
    private String resID;
    private String resName;
    /**
     * The list reference is stored as given, so later changes made by the caller show through this
     * object.
     */
    private List<PreviewResInfoBean> resInfoBeanList;
    private String standardRequirements;//达标要求，以";"分段
    /**
     * Defaults to 0 until set; its values are not defined in this class.
     */
    private int studyStyle;

    public void setTaskID(String taskID) {
        this.taskID = taskID;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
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

    public List<PreviewResInfoBean> getResInfoBeanList() {
        return resInfoBeanList;
    }

    public void setResInfoBeanList(List<PreviewResInfoBean> resInfoBeanList) {
        this.resInfoBeanList = resInfoBeanList;
    }

    public String getStandardRequirements() {
        return standardRequirements;
    }

    public void setStandardRequirements(String standardRequirements) {
        this.standardRequirements = standardRequirements;
    }

    public int getStudyStyle() {
        return studyStyle;
    }

    public void setStudyStyle(int studyStyle) {
        this.studyStyle = studyStyle;
    }
}
