/*
 * Notification passed between the fill-in answer dialog and its question. It carries a msgType, a
 * full position made of section, question, child and blank indexes, and a second pair,
 * lastQuesIndex and lastChidIndex. The second pair has no section or blank index of its own. Every
 * value is an int that defaults to 0, so an unset field cannot be told apart from a first
 * position.
 */
package com.zenreren.answer.model.eventBean;

/**
 * 填空题作答弹窗与题目之间的通知
 */
public class FillAnswerEventBean {

    /**
     * A plain int with no constants in this class, so sender and receiver must agree on its values
     * elsewhere.
     */
    private int msgType;
    private int typeIndex;
    private int quesIndex;
    private int childIndex;
    private int itemIndex;
    private int lastQuesIndex;
    private int lastChidIndex;

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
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

    public int getLastQuesIndex() {
        return lastQuesIndex;
    }

    public void setLastQuesIndex(int lastQuesIndex) {
        this.lastQuesIndex = lastQuesIndex;
    }

    public int getLastChidIndex() {
        return lastChidIndex;
    }

    public void setLastChidIndex(int lastChidIndex) {
        this.lastChidIndex = lastChidIndex;
    }
}
