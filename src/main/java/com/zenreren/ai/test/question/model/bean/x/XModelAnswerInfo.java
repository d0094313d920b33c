/*
 * Holds one model answer: an int index, an option string and the answer text, all read through
 * getters.
 */
package com.zenreren.ai.test.question.model.bean.x;

public class XModelAnswerInfo {
    private int Index;
    private String Option;
    private String Answer;

    public int getIndex() {
        return Index;
    }

    public String getAnswer() {
        return Answer;
    }

    public String getOption() {
        return Option;
    }
}
