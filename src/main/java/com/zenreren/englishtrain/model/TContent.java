/*
 * Holds one question and the student's reply: the stem, option prompt, option list, answer type,
 * correct answer and analysis, then the student's answer and score. Every field is a plain value
 * that is set and read through its own accessor pair. Nothing is computed or validated, so any
 * String or list that is never set stays null.
 */
package com.zenreren.englishtrain.model;

import java.util.List;

public class TContent {

    private String QueStem;
    private String QuesOptionAsk;
    /**
     * The options arrive as a list of Strings held by reference, and the getter returns that same
     * list.
     */
    private List<String> QuesOption;
    private String QuesAnswerType;
    private String QuesAnswer;
    private String QuesAnalyze;
    private String StuAnswer;

    /**
     * This is the only int field, so it reads 0 rather than null until setStuScore runs.
     */
    private int StuScore;


    public String getQueStem() {
        return QueStem;
    }

    public void setQueStem(String queStem) {
        QueStem = queStem;
    }

    public String getQuesOptionAsk() {
        return QuesOptionAsk;
    }

    public void setQuesOptionAsk(String quesOptionAsk) {
        QuesOptionAsk = quesOptionAsk;
    }

    public List<String> getQuesOption() {
        return QuesOption;
    }

    public void setQuesOption(List<String> quesOption) {
        QuesOption = quesOption;
    }

    public String getQuesAnswerType() {
        return QuesAnswerType;
    }

    public void setQuesAnswerType(String quesAnswerType) {
        QuesAnswerType = quesAnswerType;
    }

    public String getQuesAnswer() {
        return QuesAnswer;
    }

    public void setQuesAnswer(String quesAnswer) {
        QuesAnswer = quesAnswer;
    }

    public String getQuesAnalyze() {
        return QuesAnalyze;
    }

    public void setQuesAnalyze(String quesAnalyze) {
        QuesAnalyze = quesAnalyze;
    }

    public String getStuAnswer() {
        return StuAnswer;
    }

    public void setStuAnswer(String stuAnswer) {
        StuAnswer = stuAnswer;
    }

    public int getStuScore() {
        return StuScore;
    }

    public void setStuScore(int stuScore) {
        StuScore = stuScore;
    }
}
