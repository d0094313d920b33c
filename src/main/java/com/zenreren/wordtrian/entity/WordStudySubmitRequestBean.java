/*
 * Request payload for submitting study results. It carries the plan, user, subject, the list of
 * per-word results and two status flags. All members are setters only. Context keeps its preset
 * value because nothing writes it.
 */
package com.zenreren.wordtrian.entity;

import java.util.List;

public class WordStudySubmitRequestBean {
    private String Context = "CONTEXT03";//词库编号

    private String PlanID;//计划编号

    private String UserID;//用户编号

    /**
     * Preset to "C". This is replaced only if setSubjectID is called.
     */
    private String SubjectID = "C";//专业编号

    private List<TrainWordResponseBean> TrainResult;//学习详情

    private int IsSuccess;//是否成功
    private int TrainStatus;//是否全部练习完

    public void setPlanID(String planID) {
        PlanID = planID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    /**
     * Stores the given list reference without copying it. Later changes to that list are therefore
     * included when the request is sent.
     */
    public void setTrainResult(List<TrainWordResponseBean> trainResult) {
        TrainResult = trainResult;
    }

    public void setIsSuccess(int isSuccess) {
        IsSuccess = isSuccess;
    }

    public void setTrainStatus(int trainStatus) {
        TrainStatus = trainStatus;
    }

    public void setSubjectID(String subjectID) {
        SubjectID = subjectID;
    }
}
