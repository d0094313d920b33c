/*
 * Describes one answer-sheet point: its original and reordered numbers as text, a score rate and a
 * score, an answered flag, and a numeric State. State and IsAnswer are stored separately, so
 * nothing here keeps them consistent. A point can have State 0 while IsAnswer is true.
 */
package com.zenreren.answer.model.bean;

/**
 * 答题卡上的一个作答点(小题序号)
 */
public class SortIndex {

    private String SortIndex;
    /**
     * 重新排列后的序号
     */
    private String NewSortIndex;
    /**
     * 得分率
     */
    private double ScoreRate;
    /**
     * 0 未作答/未评分，1 已作答，2 已评分
     */
    private int State;
    /**
     * 是否已作答
     */
    private boolean IsAnswer;
    /**
     * 得分
     */
    private String Score;

    public String getSortIndex() {
        return SortIndex;
    }

    public void setSortIndex(String sortIndex) {
        SortIndex = sortIndex;
    }

    public String getNewSortIndex() {
        return NewSortIndex;
    }

    public void setNewSortIndex(String newSortIndex) {
        NewSortIndex = newSortIndex;
    }

    public double getScoreRate() {
        return ScoreRate;
    }

    public void setScoreRate(double scoreRate) {
        ScoreRate = scoreRate;
    }

    /**
     * Stored as a plain int, so a value outside 0, 1 and 2 is kept unchanged.
     */
    public int getState() {
        return State;
    }

    public void setState(int state) {
        State = state;
    }

    public boolean isAnswer() {
        return IsAnswer;
    }

    /**
     * Takes a boolean and sets only the answered flag, not any answer text. The Is prefix is
     * dropped from the field name in this setter.
     */
    public void setAnswer(boolean isAnswer) {
        IsAnswer = isAnswer;
    }

    public String getScore() {
        return Score;
    }

    public void setScore(String score) {
        Score = score;
    }
}
