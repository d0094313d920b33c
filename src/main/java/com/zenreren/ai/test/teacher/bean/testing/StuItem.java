/*
 * A student row in the score list, of type 0. It holds the student's number and index, the score
 * info, the positions of the student's exam rows, and whether the row is expanded. Everything is
 * stored exactly as the caller sets it.
 */
package com.zenreren.ai.test.teacher.bean.testing;

import com.zenreren.ai.test.teacher.bean.StuTestInfoTea;
import com.zenreren.ai.test.teacher.ui.adapter.ITesting;

/**
 * 成绩列表中的学生行；testIndexArray 为其各次考试行在列表中的位置
 */
public class StuItem implements ITesting {

    private int stuNumber;
    private int stuIndex;
    /**
     * The array is stored and returned by reference, not copied, so a change made to it from
     * either side shows up in the other.
     */
    private int[] testIndexArray;
    /**
     * The expanded state is kept on the row, so each student's rows stay open or closed on their
     * own.
     */
    private boolean isOpen;
    private StuTestInfoTea stuTestInfoTea;

    public int getStuNumber() {
        return stuNumber;
    }

    public void setStuNumber(int stuNumber) {
        this.stuNumber = stuNumber;
    }

    public int getStuIndex() {
        return stuIndex;
    }

    public void setStuIndex(int stuIndex) {
        this.stuIndex = stuIndex;
    }

    public int[] getTestIndexArray() {
        return testIndexArray;
    }

    public void setTestIndexArray(int[] testIndexArray) {
        this.testIndexArray = testIndexArray;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public StuTestInfoTea getStuTestInfoTea() {
        return stuTestInfoTea;
    }

    public void setStuTestInfoTea(StuTestInfoTea stuTestInfoTea) {
        this.stuTestInfoTea = stuTestInfoTea;
    }

    @Override
    public int getDataType() {
        return 0;
    }
}
