/*
 * Mutable holder for a jump target on the answer sheet. It keeps the same four nested indices plus
 * an event type and a subject index. Every field is a plain int with a getter and a setter, and
 * nothing is checked.
 */
package com.zenreren.answer.model.eventBean;

/**
 * 描述:答题卡跳转位置事件
 */
public class AnswerSheetEventBean {
    private int typeIndex;//题目大类别index
    private int quesIndex;//question的index
    private int childIndex;//小题的index
    private int itemIndex;//小问的index
    /**
     * Starts at 1, not the int default of 0, so a bean whose event type is never set still carries
     * type 1.
     */
    private int eventType = 1;//事件类型
    /**
     * Has no initializer, unlike eventType, so it stays 0 until setSubjectIndex is called.
     */
    private int subjectIndex;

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

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public int getSubjectIndex() {
        return subjectIndex;
    }

    public void setSubjectIndex(int subjectIndex) {
        this.subjectIndex = subjectIndex;
    }
}
