/*
 * Holds one selectable filter option: a display name, an ID and a selected flag.
 * ConditionFilterBean keeps these in a list together with the index of the chosen option.
 */
package com.zenreren.lessonPlan.common.entity;

public class ConditionFilerChildInfo {

    private String conditionName;
    private String conditionID;
    /**
     * 此条件是否是选中状态
     */
    private boolean isChoice;

    /**
     * Leaves isChoice at false, the default for a boolean field, so options built this way start
     * unselected.
     */
    public ConditionFilerChildInfo(String conditionName, String conditionID) {
        this.conditionName = conditionName;
        this.conditionID = conditionID;
    }

    public ConditionFilerChildInfo(String conditionName, String conditionID, boolean isChoice) {
        this.conditionName = conditionName;
        this.conditionID = conditionID;
        this.isChoice = isChoice;
    }

    public String getConditionName() {
        return conditionName;
    }

    public void setConditionName(String conditionName) {
        this.conditionName = conditionName;
    }

    public String getConditionID() {
        return conditionID;
    }

    public void setConditionID(String conditionID) {
        this.conditionID = conditionID;
    }

    public boolean isChoice() {
        return isChoice;
    }

    public void setChoice(boolean choice) {
        isChoice = choice;
    }
}
