/*
 * Models one section of the answer sheet: its type index, part and section captions, score
 * strings, pass flag, position, kind labels, and two lists, one of AnswerSheetChildBean cells and
 * one of Child entries. Every member is a field with a getter and setter, and the class neither
 * derives nor checks any value.
 */
package com.zenreren.answer.model.entity;

import com.zenreren.answer.model.bean.Child;

import java.util.List;

public class AnswerSheetBean{

    private int typeIndex;
    /**
     * PartMsg and SectionMsg are capitalised field names. Their setters assign them without this.,
     * which works because the parameter names differ only in case.
     */
    private String PartMsg;
    private String SectionMsg;
    /**
     * Both scores are kept as strings, so no arithmetic or number parsing happens here. Any
     * numeric comparison needs parsing outside this class.
     */
    private String totalScore;
    private String answerScore;
    private boolean isPassed;
    private int index;

    private String kindIndexStr;
    private String kindTypeName;

    /**
     * Both lists start null, and each getter returns the stored reference itself. Changes a caller
     * makes to a returned list therefore show up in this bean.
     */
    private List<AnswerSheetChildBean> answerSheetChildBeanList;

    private List<Child> children;


    public String getKindIndexStr() {
        return kindIndexStr;
    }

    public void setKindIndexStr(String kindIndexStr) {
        this.kindIndexStr = kindIndexStr;
    }

    public String getKindTypeName() {
        return kindTypeName;
    }

    public void setKindTypeName(String kindTypeName) {
        this.kindTypeName = kindTypeName;
    }

    public List<Child> getChildren() {
        return children;
    }

    public void setChildren(List<Child> children) {
        this.children = children;
    }


    public List<AnswerSheetChildBean> getAnswerSheetChildBeanList() {
        return answerSheetChildBeanList;
    }

    public void setAnswerSheetChildBeanList(List<AnswerSheetChildBean> answerSheetChildBeanList) {
        this.answerSheetChildBeanList = answerSheetChildBeanList;
    }

    public int getTypeIndex() {
        return typeIndex;
    }

    public void setTypeIndex(int typeIndex) {
        this.typeIndex = typeIndex;
    }

    public String getPartMsg() {
        return PartMsg;
    }

    public void setPartMsg(String partMsg) {
        PartMsg = partMsg;
    }

    public String getSectionMsg() {
        return SectionMsg;
    }

    public void setSectionMsg(String sectionMsg) {
        SectionMsg = sectionMsg;
    }

    public String getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(String totalScore) {
        this.totalScore = totalScore;
    }

    public String getAnswerScore() {
        return answerScore;
    }

    public void setAnswerScore(String answerScore) {
        this.answerScore = answerScore;
    }

    public boolean isPassed() {
        return isPassed;
    }

    /**
     * Named setPassed while the field is isPassed, pairing with the isPassed() getter.
     */
    public void setPassed(boolean passed) {
        isPassed = passed;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

}
