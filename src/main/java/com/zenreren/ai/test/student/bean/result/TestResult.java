/*
 * A list row model for one test under a task, with data type 1. It holds one ScoreInfo from
 * StuAllScoreAPI, a pass score, its number and list index, and an open flag.
 */
package com.zenreren.ai.test.student.bean.result;

import com.zenreren.ai.test.student.bean.StuAllScoreAPI;
import com.zenreren.ai.test.student.ui.adapter.IResult;

/**
 * 成绩列表中任务下的一次考试成绩（任务展开时显示）
 */
public class TestResult implements IResult {

    private StuAllScoreAPI.ScoreInfo scoreInfo;
    /**
     * A double that stays 0 when setPassScore is never called.
     */
    private double passScore;
    private int testNumber;
    private int testIndex;
    private boolean open;

    @Override
    public int getDataType() {
        return 1;
    }

    public StuAllScoreAPI.ScoreInfo getScoreInfo() {
        return scoreInfo;
    }

    public void setScoreInfo(StuAllScoreAPI.ScoreInfo scoreInfo) {
        this.scoreInfo = scoreInfo;
    }

    public double getPassScore() {
        return passScore;
    }

    public void setPassScore(double passScore) {
        this.passScore = passScore;
    }

    public int getTestNumber() {
        return testNumber;
    }

    public void setTestNumber(int testNumber) {
        this.testNumber = testNumber;
    }

    public int getTestIndex() {
        return testIndex;
    }

    public void setTestIndex(int testIndex) {
        this.testIndex = testIndex;
    }

    public boolean isOpen() {
        return open;
    }

    /**
     * Set by the caller; the class does not read the parent task row's flag.
     */
    public void setOpen(boolean open) {
        this.open = open;
    }
}
