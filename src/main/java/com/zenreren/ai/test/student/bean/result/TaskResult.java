/*
 * A list row model for one task, with data type 0. It carries the task's score data, its number
 * and index, the list positions of its child rows, and an open flag.
 */
package com.zenreren.ai.test.student.bean.result;

import com.zenreren.ai.test.student.bean.StuAllScoreAPI;
import com.zenreren.ai.test.student.ui.adapter.IResult;

/**
 * 成绩列表中的任务行；testIndexArray 为其下各成绩行、练一练行在列表中的位置
 */
public class TaskResult implements IResult {

    private StuAllScoreAPI stuAllScoreAPI;
    private int taskNumber;
    private int taskIndex;
    /**
     * The array reference is stored and returned as is, so a caller that edits the returned array
     * also changes this row's child positions.
     */
    private int[] testIndexArray;
    private boolean open;

    @Override
    public int getDataType() {
        return 0;
    }

    public StuAllScoreAPI getStuAllScoreAPI() {
        return stuAllScoreAPI;
    }

    public void setStuAllScoreAPI(StuAllScoreAPI stuAllScoreAPI) {
        this.stuAllScoreAPI = stuAllScoreAPI;
    }

    public int getTaskNumber() {
        return taskNumber;
    }

    public void setTaskNumber(int taskNumber) {
        this.taskNumber = taskNumber;
    }

    public int getTaskIndex() {
        return taskIndex;
    }

    public void setTaskIndex(int taskIndex) {
        this.taskIndex = taskIndex;
    }

    public int[] getTestIndexArray() {
        return testIndexArray;
    }

    /**
     * The array is not checked; null or stale positions pass through unchanged.
     */
    public void setTestIndexArray(int[] testIndexArray) {
        this.testIndexArray = testIndexArray;
    }

    public boolean isOpen() {
        return open;
    }

    /**
     * open is set only through this setter, and the class does not update the child rows' flags
     * itself.
     */
    public void setOpen(boolean open) {
        this.open = open;
    }
}
