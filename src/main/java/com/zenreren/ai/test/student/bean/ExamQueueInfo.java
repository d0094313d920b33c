/*
 * A mutable holder for a mock-exam queue status, filled by setters and read by getters. No checks
 * link the fields to one another.
 */
package com.zenreren.ai.test.student.bean;

/**
 * 模考排队状态：是否显示排队条、状态（0 等候，1 已进入/超时进入，2 无此模考）、等候秒数、能否进入考试
 */
public class ExamQueueInfo {

    private boolean show;
    /**
     * A bare int: no setter rejects values outside the documented states.
     */
    private int state;
    private int seconds;
    private boolean canEnterExam;

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getSeconds() {
        return seconds;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }

    /**
     * The getter has no is or get prefix.
     */
    public boolean canEnterExam() {
        return canEnterExam;
    }

    public void setCanEnterExam(boolean canEnterExam) {
        this.canEnterExam = canEnterExam;
    }
}
