/*
 * Describes one cell of an answer sheet section: its displayed sort label, a show state, a
 * selection value, a mark flag, and the type, question, child and item indexes of the question it
 * stands for. All members are plain getters and setters with no checks.
 */
package com.zenreren.answer.model.entity;

public class AnswerSheetChildBean{
    /**
     * sortIndex is a String, unlike the other indexes, so it holds whatever label the caller
     * formats rather than a number.
     */
    private String sortIndex;
    private int showState;
    /**
     * isSelected and showState are ints rather than booleans, and the class gives their values no
     * meaning. Every int field defaults to 0 until set.
     */
    private int isSelected;
    private int childIndex;
    private int itemIndex;
    private int typeIndex;
    private boolean isMark;
    private int quesIndex;

    public String getSortIndex() {
        return sortIndex;
    }

    public void setSortIndex(String sortIndex) {
        this.sortIndex = sortIndex;
    }

    public int getShowState() {
        return showState;
    }

    public void setShowState(int showState) {
        this.showState = showState;
    }

    public int getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(int isSelected) {
        this.isSelected = isSelected;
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

    public boolean isMark() {
        return isMark;
    }

    public void setMark(boolean mark) {
        isMark = mark;
    }

}
