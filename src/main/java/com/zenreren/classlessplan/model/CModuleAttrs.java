/*
 * Holds one courseware module's id and name, which have only getters, plus a resource list and
 * selected resource index set by callers. The list stays null and the index 0 until set.
 */
package com.zenreren.classlessplan.model;

import java.util.List;

/**
 * 课件模块属性：CModuleID、CModuleName 由接口返回；
 * resModelList、choiceResIndex 为打开模块后记下的资源列表和当前选中资源的索引
 */
public class CModuleAttrs {

    private int CModuleID;
    private String CModuleName;
    private List<ResModel> resModelList;
    private int choiceResIndex;

    public int getCModuleID() {
        return CModuleID;
    }

    public String getCModuleName() {
        return CModuleName;
    }

    public List<ResModel> getResModelList() {
        return resModelList;
    }

    public void setResModelList(List<ResModel> resModelList) {
        this.resModelList = resModelList;
    }

    public int getChoiceResIndex() {
        return choiceResIndex;
    }

    public void setChoiceResIndex(int choiceResIndex) {
        this.choiceResIndex = choiceResIndex;
    }
}
