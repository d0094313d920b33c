/*
 * Declares one accessor that reports an item's data type as an int.
 */
package com.zenreren.ai.test.teacher.ui.adapter;

public interface ISession {
    //数据类型
    int getDataType();
}
