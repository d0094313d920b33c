/*
 * Holds the result from one engine inside a DetailResultBean. Check getState before relying on
 * getResult, which may be empty.
 */
package com.zenreren.answer.imageIdentification.entity.resultBean;

public class IdentifyDetailBean {
    /**
     * State : 1
     * Result :
     */
    // 0无结果；1结果
    private int State;
    private String Result;

    public int getState() {
        return State;
    }

    public String getResult() {
        return Result;
    }

}
