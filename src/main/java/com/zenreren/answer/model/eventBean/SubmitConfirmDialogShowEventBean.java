/*
 * Carries the submit-confirm dialog state as an int inside an event; only 1 and 0 have a meaning,
 * and other values are stored unchecked.
 */
package com.zenreren.answer.model.eventBean;

/**
 * 交卷确认弹窗显示状态
 */
public class SubmitConfirmDialogShowEventBean {

    /**
     * 1 显示，0 隐藏
     */
    private int showState;

    public int getShowState() {
        return showState;
    }

    public void setShowState(int showState) {
        this.showState = showState;
    }
}
