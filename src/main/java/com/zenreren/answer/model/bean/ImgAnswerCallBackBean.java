/*
 * Carries the result of one picture answer: the image URL, the text identified from it, and seven
 * int indexes (subject, type, question, group, child, item, item ask) that place it in the paper.
 * It is a plain mutable holder with one getter and one setter per field, and no setter checks its
 * argument.
 */
package com.zenreren.answer.model.bean;

public class ImgAnswerCallBackBean {
    /**
     * Every index defaults to 0, so an index that was never set reads the same as the first
     * position. The load* indexes of TaskControlBean differ here because they start at -1.
     */
    private int subjectIndex;
    private int typeIndex;
    private int quesIndex;
    private int groupIndex;
    private int childIndex;
    private int itemIndex;
    private int itemAskIndex;
    /**
     * Both strings start empty rather than null, so their getters return a non-null value unless a
     * setter was passed null.
     */
    private String imgUrl = "";
    private String identifyContent="";

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getIdentifyContent() {
        return identifyContent;
    }

    public void setIdentifyContent(String identifyContent) {
        this.identifyContent = identifyContent;
    }

    public int getSubjectIndex() {
        return subjectIndex;
    }

    public void setSubjectIndex(int subjectIndex) {
        this.subjectIndex = subjectIndex;
    }

    public int getTypeIndex() {
        return typeIndex;
    }

    public void setTypeIndex(int typeIndex) {
        this.typeIndex = typeIndex;
    }

    public int getQuesIndex() {
        return quesIndex;
    }

    public void setQuesIndex(int quesIndex) {
        this.quesIndex = quesIndex;
    }

    public int getGroupIndex() {
        return groupIndex;
    }

    public void setGroupIndex(int groupIndex) {
        this.groupIndex = groupIndex;
    }

    public int getChildIndex() {
        return childIndex;
    }

    public void setChildIndex(int childIndex) {
        this.childIndex = childIndex;
    }

    public int getItemIndex() {
        return itemIndex;
    }

    public void setItemIndex(int itemIndex) {
        this.itemIndex = itemIndex;
    }

    public int getItemAskIndex() {
        return itemAskIndex;
    }

    public void setItemAskIndex(int itemAskIndex) {
        this.itemAskIndex = itemAskIndex;
    }
}
