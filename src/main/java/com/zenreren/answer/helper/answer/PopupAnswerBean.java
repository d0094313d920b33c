/*
 * Holds one answer blank for a popup: its Item, its display order label, a voice-answer switch and
 * the indices that locate it, with plain getters and setters and no checks.
 */
package com.zenreren.answer.helper.answer;

import com.zenreren.answer.model.bean.Item;

public class PopupAnswerBean {
    private Item item;
    private String orderIndex;

    /**
     * Voice answering is on unless a caller turns it off.
     */
    private boolean enableAudioAnswer = true;

    /**
     * These indices mirror those the fill-answer fragment reads from its arguments; subjectIndex
     * has no counterpart there.
     */
    private int typeIndex;
    private int quesIndex;
    private int childIndex;
    private int itemIndex;
    private int subjectIndex;
    public Item getItem() {
        return item;
    }

    public void setItem(Item item) {
        this.item = item;
    }

    public String getOrderIndex() {
        return orderIndex;
    }

    public void setOrderIndex(String orderIndex) {
        this.orderIndex = orderIndex;
    }

    public boolean isEnableAudioAnswer() {
        return enableAudioAnswer;
    }

    public void setEnableAudioAnswer(boolean enableAudioAnswer) {
        this.enableAudioAnswer = enableAudioAnswer;
    }

    public int getTypeIndex() {
        return typeIndex;
    }

    public void setTypeIndex(int typeIndex) {
        this.typeIndex = typeIndex;
    }

    public int getQuesIndex() {
        return quesIndex;
    }

    public void setQuesIndex(int quesIndex) {
        this.quesIndex = quesIndex;
    }

    public int getChildIndex() {
        return childIndex;
    }

    public void setChildIndex(int childIndex) {
        this.childIndex = childIndex;
    }

    public int getItemIndex() {
        return itemIndex;
    }

    public void setItemIndex(int itemIndex) {
        this.itemIndex = itemIndex;
    }

    public int getSubjectIndex() {
        return subjectIndex;
    }

    public void setSubjectIndex(int subjectIndex) {
        this.subjectIndex = subjectIndex;
    }
}
