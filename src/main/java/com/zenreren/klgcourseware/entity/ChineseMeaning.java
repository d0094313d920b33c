/*
 * Holds one Chinese meaning string, the element type of ESPCardSource's MeaningList.
 */
package com.zenreren.klgcourseware.entity;

/**
 * 一条中文释义
 */
public class ChineseMeaning {

    private String ChineseMeaning;

    public String getChineseMeaning() {
        return ChineseMeaning;
    }

    public void setChineseMeaning(String ChineseMeaning) {
        this.ChineseMeaning = ChineseMeaning;
    }
}
