/*
 * Settings for one item in the legacy task list: its position, the current question index, whether
 * answering and the high-knowledge display are enabled, and the type name. All values are given at
 * construction and can be changed later through setters.
 */
package com.zenreren.proengtrain.old.bean;

import java.io.Serializable;

/**
 * 旧版题目列表项配置
 */
public class OldTaskConfigBean implements Serializable {
    /**
     * Every field is a primitive or a String, which keeps the class serializable; any new field
     * must be serializable too, or serialization will fail.
     */
    private int index;
    private int currentQuesIndex;
    private boolean enableAnswer;
    private boolean enableShowHighKlg;
    private String taskTypeName;

    /**
     * There is no no-argument constructor, so every instance needs all five values up front.
     */
    public OldTaskConfigBean(int index, int currentQuesIndex, boolean enableAnswer, boolean enableShowHighKlg, String taskTypeName) {
        this.index = index;
        this.currentQuesIndex = currentQuesIndex;
        this.enableAnswer = enableAnswer;
        this.enableShowHighKlg = enableShowHighKlg;
        this.taskTypeName = taskTypeName;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getCurrentQuesIndex() {
        return currentQuesIndex;
    }

    public void setCurrentQuesIndex(int currentQuesIndex) {
        this.currentQuesIndex = currentQuesIndex;
    }

    public boolean isEnableAnswer() {
        return enableAnswer;
    }

    public void setEnableAnswer(boolean enableAnswer) {
        this.enableAnswer = enableAnswer;
    }

    public boolean isEnableShowHighKlg() {
        return enableShowHighKlg;
    }

    public void setEnableShowHighKlg(boolean enableShowHighKlg) {
        this.enableShowHighKlg = enableShowHighKlg;
    }

    public String getTaskTypeName() {
        return taskTypeName;
    }

    public void setTaskTypeName(String taskTypeName) {
        this.taskTypeName = taskTypeName;
    }
}
