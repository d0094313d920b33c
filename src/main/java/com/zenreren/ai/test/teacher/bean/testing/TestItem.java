/*
 * Holds one test entry for display as an ITesting item: its number, index, paper name, an open
 * flag and the teacher-side result object, all set and read through plain accessors.
 */
package com.zenreren.ai.test.teacher.bean.testing;

import com.zenreren.ai.test.teacher.bean.StuTestInfoTea;
import com.zenreren.ai.test.teacher.ui.adapter.ITesting;

public class TestItem implements ITesting {
    private int testNumber;
    private String paperName;
    private int testIndex;
    private boolean isOpen;
    /**
     * Result object from StuTestInfoTea; it stays null until setTestResultTea is called.
     */
    private StuTestInfoTea.TestResultTea testResultTea;

    public TestItem() {
    }

    public int getTestNumber() {
        return testNumber;
    }

    public void setTestNumber(int number) {
        this.testNumber = number;
    }

    public int getTestIndex() {
        return testIndex;
    }

    public void setTestIndex(int testIndex) {
        this.testIndex = testIndex;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public String getPaperName() {
        return paperName;
    }

    public void setPaperName(String name) {
        paperName = name;
    }

    public StuTestInfoTea.TestResultTea getTestResultTea() {
        return testResultTea;
    }

    public void setTestResultTea(StuTestInfoTea.TestResultTea testResultTea) {
        this.testResultTea = testResultTea;
    }

    /**
     * Returns the constant 1 regardless of field values, so every TestItem reports the same data
     * type.
     */
    @Override
    public int getDataType() {
        return 1;
    }
}
