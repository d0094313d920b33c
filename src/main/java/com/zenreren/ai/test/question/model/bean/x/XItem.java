/*
 * Holds one item under a sub-question: two sort index strings, an answer, an analysis and a list
 * of asks.
 */
package com.zenreren.ai.test.question.model.bean.x;

import java.util.ArrayList;

public class XItem {
    private String ItemSortIndex;
    private String SortIndex;
    private String ItemAnswer;
    private String ItemAnalysis;
    private ArrayList<XItemAsk> ItemAskList;

    public String getSortIndex() {
        return SortIndex;
    }

    public String getItemSortIndex() {
        return ItemSortIndex;
    }

    /**
     * The only setter across these model classes, so the item answer is the one field code can
     * overwrite after the item is loaded.
     */
    public void setItemAnswer(String itemAnswer) {
        ItemAnswer = itemAnswer;
    }

    public String getItemAnswer() {
        return ItemAnswer;
    }

    public ArrayList<XItemAsk> getItemAskList() {
        return ItemAskList;
    }

    public String getItemAnalysis() {
        return ItemAnalysis;
    }
}
