/*
 * Carries the answer keyboard's show state as a bare int inside an event; the value is stored and
 * returned unchanged, with no range check.
 */
package com.zenreren.answer.model.eventBean;

/**
 * 作答键盘显示状态变化
 */
public class KeyBoardEventBean {

    private int keyBoardShowState;

    public int getKeyBoardShowState() {
        return keyBoardShowState;
    }

    public void setKeyBoardShowState(int keyBoardShowState) {
        this.keyBoardShowState = keyBoardShowState;
    }
}
