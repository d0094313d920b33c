/*
 * Plain holder for one new-words unit: an id, a name, a total word count and a KlgDataBean of
 * knowledge items. It has no serialization annotations, and every getter and setter passes its
 * field through unchanged. ID and WordNub are 0 until set.
 */
package com.zenreren.mutimedia.model;

/**
 * Function:传统课文生字新词主科单元bean
 */

public class TraditionalNewWordBean {


    /**
     * ID : 86
     * LabelName : 上
     * MainKnowledgeObjList : {"书  写":[],"词  语":[{"Title": "上世纪中期","Content": "上世纪中期：20世纪中期"},{"Title": "上市","Content": "上市：在市场上推出新产品或新书等。"}],"字  音":[{"Content": ""本节课听到朋友们敲门声""}]}
     * WordNub : 8
     *
     */

    private int ID;//id
    private String LabelName;//单元名称

    private KlgDataBean MainKnowledgeObjList;//<类型,类型详情>
    private int WordNub;//生字新词总个数


    public String getLabelName() {
        return LabelName;
    }

    public void setLabelName(String labelName) {
        LabelName = labelName;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public KlgDataBean getMainKnowledgeObjList() {
        return MainKnowledgeObjList;
    }

    public void setMainKnowledgeObjList(KlgDataBean mainKnowledgeObjList) {
        MainKnowledgeObjList = mainKnowledgeObjList;
    }

    public int getWordNub() {
        return WordNub;
    }

    public void setWordNub(int wordNub) {
        WordNub = wordNub;
    }
}
