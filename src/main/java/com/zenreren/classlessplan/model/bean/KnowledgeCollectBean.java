/*
 * Gathers one collected item: lesson plan ID, assignment name, user ID, the cw code, name and JSON
 * strings, and a HighKlgModel. Only setters exist, so no method in this class reads the values
 * back.
 */
package com.zenreren.classlessplan.model.bean;

import com.zenreren.classlessplan.model.HighKlgModel;

public class KnowledgeCollectBean {
    private String LessonPlanID;//：备课ID（当篮子内的资源进行提交备课方案时，该字段必填）
    private String LessonPlanAssignmentName;
    private String UserID;
    private String cwCode;
    private String cwName;
    private String cwJson;
    private HighKlgModel Knowlegde;

    public void setLessonPlanID(String lessonPlanID) {
        LessonPlanID = lessonPlanID;
    }

    public void setLessonPlanAssignmentName(String lessonPlanAssignmentName) {
        LessonPlanAssignmentName = lessonPlanAssignmentName;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public void setCwCode(String cwCode) {
        this.cwCode = cwCode;
    }

    public void setCwName(String cwName) {
        this.cwName = cwName;
    }

    public void setCwJson(String cwJson) {
        this.cwJson = cwJson;
    }

    /**
     * Stores the given HighKlgModel reference as is, so later changes to that object show through
     * this bean.
     */
    public void setKnowlegde(HighKlgModel knowlegde) {
        Knowlegde = knowlegde;
    }
}
