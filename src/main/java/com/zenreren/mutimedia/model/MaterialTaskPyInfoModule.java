/*
 * Wraps two lists of MaterialTaskPyInfoBean, each read from its own JSON key.
 */
package com.zenreren.mutimedia.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MaterialTaskPyInfoModule {
    @SerializedName("materialTaskPyInfoList")
    private List<MaterialTaskPyInfoBean> MaterialTaskPyInfoList;
    /**
     * Has the same element type as the list above but is filled from a different key. Either list
     * is null when its key is missing, so callers check each one separately.
     */
    @SerializedName("materialPyInfos")
    private List<MaterialTaskPyInfoBean> MaterialPyInfos;

    public List<MaterialTaskPyInfoBean> getMaterialTaskPyInfoList() {
        return MaterialTaskPyInfoList;
    }

    public void setMaterialTaskPyInfoList(List<MaterialTaskPyInfoBean> materialTaskPyInfoList) {
        MaterialTaskPyInfoList = materialTaskPyInfoList;
    }

    public List<MaterialTaskPyInfoBean> getMaterialPyInfos() {
        return MaterialPyInfos;
    }

    public void setMaterialPyInfos(List<MaterialTaskPyInfoBean> materialPyInfos) {
        MaterialPyInfos = materialPyInfos;
    }
}
