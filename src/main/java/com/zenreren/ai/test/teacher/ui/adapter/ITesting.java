package com.zenreren.ai.test.teacher.ui.adapter;

/**
 * 成绩列表的一行：0 学生，1 该生的一次考试
 */
public interface ITesting {

    int getDataType();
}
