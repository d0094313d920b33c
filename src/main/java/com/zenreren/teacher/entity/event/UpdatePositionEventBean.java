/*
 * An event that carries one list position, 0 until set.
 */
package com.zenreren.teacher.entity.event;

/**
 * 点击任务列表item时发出的事件，携带被点击的item下标
 */
public class UpdatePositionEventBean {

    /**
     * 被点击的item下标
     */
    private int position;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
