/*
 * Describes a switch in the answer screen. The type, question and child indices pick the target.
 * switchType tells a plain switch (0) from a move to an answer point inside the child, and
 * isLeaderPage tells the intro page (1) from a question page (0).
 */
package com.zenreren.answer.model.eventBean;

/**
 * 切题事件：作答界面切到某道题时发出
 */
public class SwitchQuesEventBean {

    /**
     * The indices run from outer to inner: the type, then the question within it, then the child
     * within that question.
     */
    private int typeIndex;
    private int quesIndex;
    private int childIndex;
    /**
     * 0 切题，其它为子题内的作答点下标
     */
    private int switchType;
    /**
     * 1 大题领题页，0 试题页
     */
    private int isLeaderPage;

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

    public int getSwitchType() {
        return switchType;
    }

    public void setSwitchType(int switchType) {
        this.switchType = switchType;
    }

    public int getIsLeaderPage() {
        return isLeaderPage;
    }

    public void setIsLeaderPage(int isLeaderPage) {
        this.isLeaderPage = isLeaderPage;
    }
}
