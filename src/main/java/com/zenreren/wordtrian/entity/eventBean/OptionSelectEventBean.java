/*
 * Mutable event payload that pairs a selected choice index with the position of the question type
 * currently loaded. Both ints stay 0 until they are set.
 */
package com.zenreren.wordtrian.entity.eventBean;

public class OptionSelectEventBean {
    private int choiceIndex;
    private int trainPosition;//当前加载的题型位置

    public int getTrainPosition() {
        return trainPosition;
    }

    public void setTrainPosition(int trainPosition) {
        this.trainPosition = trainPosition;
    }

    public int getChoiceIndex() {
        return choiceIndex;
    }

    public void setChoiceIndex(int choiceIndex) {
        this.choiceIndex = choiceIndex;
    }
}
