/*
 * Plain mutable holder of four int indices that locate a position in the paper, from the top
 * question category down to the smallest item. No index is validated, and each stays 0 until it is
 * set, so an unset index looks the same as index 0.
 */
package com.zenreren.answer.model.eventBean;

/**
 *  描述:点击查看解答/点击查看答案
 */
public class AnalysisLookEventBean {
    private int typeIndex;//题目大类别index
    private int quesIndex;//question的index
    private int childIndex;//小题的index
    private int itemIndex;//小问的index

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
