/*
 * Holds one ask of an item with its answer and a tip, three strings exposed by getters only.
 */
package com.zenreren.ai.test.question.model.bean.x;

public class XItemAsk {
    private String Ask;
    private String Answer;
    private String AskTip;

    public String getAsk() {
        return Ask;
    }

    public String getAnswer() {
        return Answer;
    }

    public String getAskTip() {
        return AskTip;
    }
}
