/*
 * A plain bean filled through setters. The setters store the given list references without
 * copying, so later changes the caller makes to a list show through the getters, and a null list
 * is stored as null.
 */
package com.zenreren.ai.test.question.bank.bean;

import java.util.ArrayList;

/**
 * 一道小题的学生作答：得分，以及按得分点排列的文字答案、图片答案、录音答案和得分点得分，
 * 几个列表一一对应，缺少的一项用 null 或 "" 占位
 */
public class Answer {
    /**
     * Set separately from pointScores; nothing here ties it to their sum.
     */
    private double score;
    private ArrayList<String> answer;
    private ArrayList<ImageAnswer> imageAnswers;
    private ArrayList<RecordAnswer> recordAnswers;
    /**
     * The entries are boxed Doubles, so an individual entry may be null.
     */
    private ArrayList<Double> pointScores;

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public ArrayList<String> getAnswer() {
        return answer;
    }

    public void setAnswer(ArrayList<String> answer) {
        this.answer = answer;
    }

    public ArrayList<ImageAnswer> getImageAnswers() {
        return imageAnswers;
    }

    public void setImageAnswers(ArrayList<ImageAnswer> imageAnswers) {
        this.imageAnswers = imageAnswers;
    }

    public ArrayList<RecordAnswer> getRecordAnswers() {
        return recordAnswers;
    }

    public void setRecordAnswers(ArrayList<RecordAnswer> recordAnswers) {
        this.recordAnswers = recordAnswers;
    }

    public ArrayList<Double> getPointScores() {
        return pointScores;
    }

    public void setPointScores(ArrayList<Double> pointScores) {
        this.pointScores = pointScores;
    }
}
