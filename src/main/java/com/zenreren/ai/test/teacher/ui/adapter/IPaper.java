package com.zenreren.ai.test.teacher.ui.adapter;

/**
 * 试卷分析列表的一行：0 试卷概况，1 大题，2 小题，3 分隔
 */
public interface IPaper {

    int getDataType();
}
