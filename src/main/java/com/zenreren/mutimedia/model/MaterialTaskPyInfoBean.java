/*
 * Holds the per-material completion and comment counts, plus a list with one entry per template.
 * The server may send the material id under either of two key spellings, and getMaterialId returns
 * whichever one is present.
 */
package com.zenreren.mutimedia.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MaterialTaskPyInfoBean {

    //资源ID
    @SerializedName("materialID")
    private String MaterialID;
    /**
     * Maps the lower-case "materialId" key. Both this field and MaterialID can be filled from the
     * same response, because the two keys differ.
     */
    @SerializedName("materialId")
    private String MaterialId;
    //课程名称
    @SerializedName("materialName")
    private String MaterialName;
    //完成人数
    @SerializedName("submitNum")
    private int SubmitNum;
    //评语人数
    @SerializedName("submitPyNum")
    private int SubmitPyNum;
    @SerializedName("totalNum")
    private int TotalNum;
    @SerializedName("modelPyInfos")
    private List<ModelPyInfosBean> ModelPyInfos;

    /**
     * Prefers MaterialId and falls back to MaterialID only when MaterialId is null or empty. For
     * example, {"materialID":"A1"} yields "A1", while {"materialID":"A1","materialId":"B2"} yields
     * "B2". The result can still be null if both are absent.
     */
    public String getMaterialId() {
        if (TextUtils.isEmpty(MaterialId)) {
            return MaterialID;
        } else {
            return MaterialId;
        }
    }

    /**
     * Writes only MaterialId. A non-empty value set here therefore overrides MaterialID in
     * getMaterialId.
     */
    public void setMaterialId(String materialId) {
        MaterialId = materialId;
    }

    public String getMaterialName() {
        return MaterialName;
    }

    public void setMaterialName(String materialName) {
        MaterialName = materialName;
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

    /**
     * Returns the stored list itself, or null when the key was absent.
     */
    public List<ModelPyInfosBean> getModelPyInfos() {
        return ModelPyInfos;
    }

    public void setModelPyInfos(List<ModelPyInfosBean> modelPyInfos) {
        ModelPyInfos = modelPyInfos;
    }


}
