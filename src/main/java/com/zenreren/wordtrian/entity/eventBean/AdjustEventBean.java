/*
 * Mutable event payload carrying one choice index, which stays 0 until it is set.
 */
package com.zenreren.wordtrian.entity.eventBean;

public class AdjustEventBean {
    private int choiceIndex;

    public int getChoiceIndex() {
        return choiceIndex;
    }

    public void setChoiceIndex(int choiceIndex) {
        this.choiceIndex = choiceIndex;
    }
}
