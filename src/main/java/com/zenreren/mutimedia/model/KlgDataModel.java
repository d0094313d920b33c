/*
 * Serializable wrapper around one KlgDataSubModel read from the key klgData, plus two unannotated
 * display fields set through setters.
 */
package com.zenreren.mutimedia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * @Description 知识库
 */
public class KlgDataModel implements Serializable {

    @SerializedName("klgData")
    private KlgDataSubModel KlgData;

    /**
     * isShowHead defaults to false and headName to null until their setters run.
     */
    private boolean isShowHead;

    private String headName;

    public KlgDataSubModel getKlgData() {
        return KlgData;
    }

    public void setKlgData(KlgDataSubModel klgData) {
        KlgData = klgData;
    }

    public boolean isShowHead() {
        return isShowHead;
    }

    public void setShowHead(boolean showHead) {
        isShowHead = showHead;
    }

    public String getHeadName() {
        return headName;
    }

    public void setHeadName(String headName) {
        this.headName = headName;
    }
}
