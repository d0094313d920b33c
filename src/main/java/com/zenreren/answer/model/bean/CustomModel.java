/*
 * Holds extra per-question settings. At present that is only the child-question count, which
 * defaults to 0.
 */
package com.zenreren.answer.model.bean;

/**
 * 试题自定义信息
 */
public class CustomModel {

    /**
     * 子题数量
     */
    private int QuesChildNum;

    public int getQuesChildNum() {
        return QuesChildNum;
    }

    public void setQuesChildNum(int quesChildNum) {
        QuesChildNum = quesChildNum;
    }
}
