/*
 * Gson model of a courseware test submission result. It holds the answer data, upload and close
 * states, a return code, a display flag and a guid, with setters for most fields. It shares its
 * keys with CourseWareAnswer but lacks cooperaAnsInfo, useTime and corWrongQues.
 */
package com.zenreren.mutimedia.model;

import com.google.gson.annotations.SerializedName;

/**
 * @Description 课件测试提交结果
 */
public class CourseWareTestSubmitResult {

    @SerializedName("answerData")
    private String AnswerData;

    @SerializedName("newAnswerData")
    private String NewAnswerData;

    @SerializedName("uploadState")
    private boolean UploadState;

    @SerializedName("isCloseHp")
    private boolean IsCloseHp;

    /**
     * An int that stays 0 when the JSON omits returnCode.
     */
    @SerializedName("returnCode")
    private int ReturnCode;

    @SerializedName("isShow")
    private int isShow;

    /**
     * Stays true when the JSON omits isHpTask, because Gson runs the implicit constructor and its
     * initialisers before setting the keys present.
     */
    @SerializedName("isHpTask")
    private boolean IsHpTask = true;

    /**
     * Has no annotation and only a getter, so Gson fills it solely from a key named guid.
     */
    private String guid;

    public boolean isUploadState() {
        return UploadState;
    }

    public void setUploadState(boolean uploadState) {
        UploadState = uploadState;
    }

    public String getAnswerData() {
        return AnswerData;
    }

    public void setAnswerData(String answerData) {
        AnswerData = answerData;
    }

    public String getNewAnswerData() {
        return NewAnswerData;
    }

    public void setNewAnswerData(String newAnswerData) {
        NewAnswerData = newAnswerData;
    }

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public boolean isCloseHp() {
        return IsCloseHp;
    }

    public void setCloseHp(boolean closeHp) {
        IsCloseHp = closeHp;
    }

    public boolean isHpTask() {
        return IsHpTask;
    }

    public void setHpTask(boolean hpTask) {
        IsHpTask = hpTask;
    }

    public int getReturnCode() {
        return ReturnCode;
    }

    public void setReturnCode(int returnCode) {
        ReturnCode = returnCode;
    }

    public String getGuid() {
        return guid;
    }
}
