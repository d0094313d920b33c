/*
 * Read-only Gson model of a courseware test answer. Every field is filled by deserialisation and
 * exposed through getters only, since no setters exist. It carries the old and new answer data, an
 * upload state, a return code, a display flag and answering details.
 */
package com.zenreren.mutimedia.model;

import com.google.gson.annotations.SerializedName;

/**
 * @Description 课件测试答案
 */
public class CourseWareAnswer {

    @SerializedName("answerData")
    private String AnswerData;

    @SerializedName("newAnswerData")
    private String NewAnswerData;

    @SerializedName("uploadState")
    private boolean UploadState;

    @SerializedName("isCloseHp")
    private boolean IsCloseHp;

    @SerializedName("cooperaAnsInfo")
    private String CooperaAnsInfo;

    @SerializedName("returnCode")
    private int ReturnCode;

    @SerializedName("isShow")
    private int isShow;

    /**
     * When the JSON omits isHpTask the value stays true, because Gson builds the object with the
     * implicit no-arg constructor, which runs this initialiser, and then sets only the keys
     * present.
     */
    @SerializedName("isHpTask")
    private boolean IsHpTask = true;

    //答题用时
    private float useTime;

    /**
     * useTime, guid and corWrongQues have no annotation, so Gson fills them only from keys with
     * exactly these names.
     */
    private String guid;

    private String corWrongQues;

    public String getAnswerData() {
        return AnswerData;
    }

    public String getNewAnswerData() {
        return NewAnswerData;
    }

    public int getIsShow() {
        return isShow;
    }

    public boolean isUploadState() {
        return UploadState;
    }

    public boolean isCloseHp() {
        return IsCloseHp;
    }

    public String getCooperaAnsInfo() {
        return CooperaAnsInfo;
    }

    public boolean isHpTask() {
        return IsHpTask;
    }

    public int getReturnCode() {
        return ReturnCode;
    }

    public float getUseTime() {
        return useTime;
    }

    public String getGuid() {
        return guid;
    }

    public String getCorWrongQues() {
        return corWrongQues;
    }
}
