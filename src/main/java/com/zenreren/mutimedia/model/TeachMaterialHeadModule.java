/*
 * Wraps a list of TeachMaterialHeandBean entries, with a getter and setter that store and return
 * the list itself.
 */
package com.zenreren.mutimedia.model;

import java.util.List;

public class TeachMaterialHeadModule {
    private List<TeachMaterialHeandBean> teachMaterialHeadDatas;

    public List<TeachMaterialHeandBean> getTeachMaterialHeadDatas() {
        return teachMaterialHeadDatas;
    }

    public void setTeachMaterialHeadDatas(List<TeachMaterialHeandBean> teachMaterialHeadDatas) {
        this.teachMaterialHeadDatas = teachMaterialHeadDatas;
    }
}
