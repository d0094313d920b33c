/*
 * Event that points at one child question by three indices, from outer to inner: kind, the
 * question within it, and the child within that question.
 */
package com.zenreren.answer.model.eventBean;

/**
 * 结果页答题卡上点击某个子题：跳到该子题的解析
 */
public class ResultChildClickEvent {

    private int kindIndex;
    private int queseIndex;
    private int childIndex;

    /**
     * All three indices are fixed here, and there are no setters, so a receiver cannot change
     * which child the event points at.
     */
    public ResultChildClickEvent(int kindIndex, int queseIndex, int childIndex) {
        this.kindIndex = kindIndex;
        this.queseIndex = queseIndex;
        this.childIndex = childIndex;
    }

    public int getKindIndex() {
        return kindIndex;
    }

    public int getQueseIndex() {
        return queseIndex;
    }

    public int getChildIndex() {
        return childIndex;
    }
}
