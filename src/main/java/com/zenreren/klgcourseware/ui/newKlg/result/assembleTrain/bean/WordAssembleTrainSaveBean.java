/*
 * Plain data holder with three String fields and a getter and setter for each. No field is
 * validated or defaulted, so each reads null until it is set.
 */
package com.zenreren.klgcourseware.ui.newKlg.result.assembleTrain.bean;

/**
 * 单词拼装练习的进度
 */
public class WordAssembleTrainSaveBean {

    private String userId;
    private String classTrainingId;
    private String progress;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getClassTrainingId() {
        return classTrainingId;
    }

    public void setClassTrainingId(String classTrainingId) {
        this.classTrainingId = classTrainingId;
    }

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }
}
