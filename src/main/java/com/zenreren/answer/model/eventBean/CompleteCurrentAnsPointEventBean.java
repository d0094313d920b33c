/*
 * Event that names the answer point just completed by its section, question, child and blank
 * indexes. A receiver can then move past that point. Each index defaults to 0.
 */
package com.zenreren.answer.model.eventBean;

/**
 * 当前作答点已完成，跳到下一作答点
 */
public class CompleteCurrentAnsPointEventBean {

    private int typeIndex;
    private int quesIndex;
    private int childIndex;
    private int itemIndex;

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
}
