/*
 * Describes one filter group: a title, its list of ConditionFilerChildInfo options and the index
 * of the chosen option.
 */
package com.zenreren.lessonPlan.common.entity;

import java.util.List;

public class ConditionFilterBean {

    private String title;
    private List<ConditionFilerChildInfo> conditionList;
    /**
     * Starts at 0, the first option. Nothing checks it against the list size, and the list stays
     * null until setConditionList is called.
     */
    private int choiceIndex=0;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<ConditionFilerChildInfo> getConditionList() {
        return conditionList;
    }

    public void setConditionList(List<ConditionFilerChildInfo> conditionList) {
        this.conditionList = conditionList;
    }

    public int getChoiceIndex() {
        return choiceIndex;
    }

    public void setChoiceIndex(int choiceIndex) {
        this.choiceIndex = choiceIndex;
    }
}
