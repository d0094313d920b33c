/*
 * Pairs one answer string with the Index of the blank it belongs to.
 */
package com.zenreren.answer.model.bean;

/**
 * 答案：第 Index 个空的答案
 */
public class AnswerInfo {

    private String Answer;
    private int Index;

    public String getAnswer() {
        return Answer;
    }

    public void setAnswer(String answer) {
        Answer = answer;
    }

    public int getIndex() {
        return Index;
    }

    public void setIndex(int index) {
        Index = index;
    }
}
