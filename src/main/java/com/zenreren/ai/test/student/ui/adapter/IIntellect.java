package com.zenreren.ai.test.student.ui.adapter;

/**
 * 智能预约列表的一项
 */
public interface IIntellect {

    /**
     * 1 可选的考场时间段
     */
    int getItemType();
}
