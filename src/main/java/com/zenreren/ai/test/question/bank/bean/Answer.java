package com.zenreren.ai.test.question.bank.bean;

import java.util.ArrayList;

/**
 * 一道题的作答结果：得分，每个得分点的文字答案、拍照答案、录音答案与得分（列表按得分点对应，
 * 照片、录音两项可能为 null）
 */
public class Answer {

    private double score;
    private ArrayList<String> answer;
    private ArrayList<ImageAnswer> imageAnswers;
    private ArrayList<RecordAnswer> recordAnswers;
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
