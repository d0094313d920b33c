/*
 * Pairs the reference-answer text of one answer area with the Index that places it among the
 * areas.
 */
package com.zenreren.answer.model.bean;

/**
 * 参考答案作答区：第 Index 个作答区的内容
 */
public class ModelAnswerArea {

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
