package com.zenreren.ai.test.student.ui.adapter;

/**
 * 成绩列表的一行：0 任务，1 一次考试成绩，2 练一练，-1 空/失败状态
 */
public interface IResult {

    int getDataType();
}
