/*
 * Java bean whose private fields are named exactly like the JSON keys AnswerArea and Index, so
 * Gson fills them without annotations.
 */
package com.zenreren.znbkk.base.networkRequest.entity.aboutGct;

/**
 * 改错题的一处参考作答：内容与位置序号
 */
public class AnswerArea {
    private String AnswerArea;
    private int Index;

    public String getAnswerArea() {
        return AnswerArea;
    }

    public void setAnswerArea(String answerArea) {
        AnswerArea = answerArea;
    }

    public int getIndex() {
        return Index;
    }

    public void setIndex(int index) {
        Index = index;
    }
}
