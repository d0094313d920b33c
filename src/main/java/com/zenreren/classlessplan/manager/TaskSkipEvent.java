/*
 * Mutable holder of three int positions (type, question and child index), each 0 until set;
 * ClassPlanManager keeps one instance in a static field.
 */
package com.zenreren.classlessplan.manager;

public class TaskSkipEvent {
    private int typeIndex;
    private int quesIndex;
    private int childIndex;

    public int getChildIndex() {
        return childIndex;
    }

    public void setChildIndex(int childIndex) {
        this.childIndex = childIndex;
    }

    public int getQuesIndex() {
        return quesIndex;
    }

    public void setQuesIndex(int quesIndex) {
        this.quesIndex = quesIndex;
    }

    public int getTypeIndex() {
        return typeIndex;
    }

    public void setTypeIndex(int typeIndex) {
        this.typeIndex = typeIndex;
    }
}
