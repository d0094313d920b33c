/*
 * One per-template row of comment statistics: a template id and name, how many finished, how many
 * got a comment, and the total. It appears as list elements in MaterialTaskPyInfoBean.
 */
package com.zenreren.mutimedia.model;

import com.google.gson.annotations.SerializedName;

public class ModelPyInfosBean {
    //模板id
    @SerializedName("modelID")
    private int ModelID;
    //模板名称
    @SerializedName("modelName")
    private String ModelName;
    //完成人数
    @SerializedName("submitNum")
    private int SubmitNum;
    //评语人数
    @SerializedName("submitPyNum")
    private int SubmitPyNum;

    /**
     * TotalNum is an independent count; no relation to SubmitNum or SubmitPyNum is enforced or
     * computed here.
     */
    @SerializedName("totalNum")
    private int TotalNum;

    public int getModelID() {
        return ModelID;
    }

    public void setModelID(int modelID) {
        ModelID = modelID;
    }

    public String getModelName() {
        return ModelName;
    }

    public void setModelName(String modelName) {
        ModelName = modelName;
    }

    public int getSubmitNum() {
        return SubmitNum;
    }

    public void setSubmitNum(int submitNum) {
        SubmitNum = submitNum;
    }

    public int getSubmitPyNum() {
        return SubmitPyNum;
    }

    public void setSubmitPyNum(int submitPyNum) {
        SubmitPyNum = submitPyNum;
    }

    public int getTotalNum() {
        return TotalNum;
    }

    public void setTotalNum(int totalNum) {
        TotalNum = totalNum;
    }
}
