/*
 * Carries the child-question total and the unanswered count with a submit event; both are stored
 * as given, so nothing checks that the unanswered count lies between 0 and the total.
 */
package com.zenreren.answer.model.eventBean;

/**
 * 提交事件：答题卡点击交卷时发出
 */
public class SubmitEventBean {

    /**
     * 子题总数
     */
    private int totalChildCount;
    /**
     * 未作答的子题数
     */
    private int totalChildUnAnswerCount;

    public int getTotalChildCount() {
        return totalChildCount;
    }

    public void setTotalChildCount(int totalChildCount) {
        this.totalChildCount = totalChildCount;
    }

    public int getTotalChildUnAnswerCount() {
        return totalChildUnAnswerCount;
    }

    public void setTotalChildUnAnswerCount(int totalChildUnAnswerCount) {
        this.totalChildUnAnswerCount = totalChildUnAnswerCount;
    }
}
