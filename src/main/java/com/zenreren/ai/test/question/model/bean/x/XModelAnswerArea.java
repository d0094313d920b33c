/*
 * Pairs an int index with an answer area string; an unset index reads as 0.
 */
package com.zenreren.ai.test.question.model.bean.x;

public class XModelAnswerArea {
    private int Index;
    private String AnswerArea;

    public int getIndex() {
        return Index;
    }

    public String getAnswerArea() {
        return AnswerArea;
    }
}
