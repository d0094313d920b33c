/*
 * Holds one sub-question of an exam paper together with the student's answer and score, as plain
 * mutable state read and written through getters and setters. A Topic keeps a list of these, and a
 * TaskContent keeps the Topic list, so the three types form one paper tree. The two option lists
 * are created once and never replaced: their setters append to them and their getters hand out the
 * same live list.
 */
package com.zenreren.talk.online.net.data.task;

import java.util.ArrayList;

public class Quese {
    //试题ID
    private String TopicID;
    //试题索引
    private int Index;
    //对应试卷大题的试题顺序
    private int PaperIndex;
    //试题分数
    private double QuesScore;
    //答案类型英文标识码
    private String AnswerType;
    //是否为听说试题
    private boolean IsHpTimu;
    //试题题干
    private String QuesAsk;
    //试题听力资源
    private String QuesAudio;
    //试题答案
    private String QuesAnswer;
    //试题分析
    private String QuesAnalysis;
    //选项ABCD
    private ArrayList<String> OptionKeyList = new ArrayList<>();
    //选项内容
    private ArrayList<String> OptionContentList;
    //作答，存放的是考生答案。
    private String AnswerStr;
    //考生得分
    private double StuScore;

    /**
     * Both option lists start empty with their spare capacity dropped, so a question with no
     * options holds almost no memory; OptionKeyList is created at its declaration and
     * OptionContentList here, but both end in the same state.
     */
    public Quese() {
        OptionKeyList.trimToSize();
        OptionContentList = new ArrayList<>();
        OptionContentList.trimToSize();
    }

    public String getTopicID() {
        return TopicID;
    }

    public void setTopicID(String topicID) {
        TopicID = topicID;
    }

    public int getIndex() {
        return Index;
    }

    public void setIndex(int index) {
        Index = index;
    }

    public int getPaperIndex() {
        return PaperIndex;
    }

    public void setPaperIndex(int paperIndex) {
        PaperIndex = paperIndex;
    }

    public double getQuesScore() {
        return QuesScore;
    }

    public void setQuesScore(double quesScore) {
        QuesScore = quesScore;
    }

    public String getAnswerType() {
        return AnswerType;
    }

    public void setAnswerType(String answerType) {
        AnswerType = answerType;
    }

    public boolean isHpTimu() {
        return IsHpTimu;
    }

    public void setHpTimu(boolean hpTimu) {
        IsHpTimu = hpTimu;
    }

    public String getQuesAsk() {
        return QuesAsk;
    }

    public void setQuesAsk(String quesAsk) {
        QuesAsk = quesAsk;
    }

    public String getQuesAudio() {
        return QuesAudio;
    }

    public void setQuesAudio(String quesAudio) {
        QuesAudio = quesAudio;
    }

    public String getQuesAnswer() {
        return QuesAnswer;
    }

    public void setQuesAnswer(String quesAnswer) {
        QuesAnswer = quesAnswer;
    }

    public String getQuesAnalysis() {
        return QuesAnalysis;
    }

    public void setQuesAnalysis(String quesAnalysis) {
        QuesAnalysis = quesAnalysis;
    }

    /**
     * Returns the list object itself, not a copy, so changes the caller makes show up in this
     * question and in toString.
     */
    public ArrayList<String> getOptionKeyList() {
        return OptionKeyList;
    }

    /**
     * Appends to the existing keys rather than replacing them: calling it twice with [A, B] leaves
     * [A, B, A, B]. A null argument makes addAll throw NullPointerException, and after a
     * successful add the list is trimmed to its new size.
     */
    public void setOptionKeyList(ArrayList<String> optionKeyList) {
        OptionKeyList.addAll(optionKeyList);
        OptionKeyList.trimToSize();
    }

    public ArrayList<String> getOptionContentList() {
        return OptionContentList;
    }

    /**
     * Same append-and-trim behaviour as setOptionKeyList, and likewise the getter above returns
     * this live list.
     */
    public void setOptionContentList(ArrayList<String> optionContentList) {
        OptionContentList.addAll(optionContentList);
        OptionContentList.trimToSize();
    }

    public String getAnswerStr() {
        return AnswerStr;
    }

    public void setAnswerStr(String answerStr) {
        AnswerStr = answerStr;
    }

    public double getStuScore() {
        return StuScore;
    }

    public void setStuScore(double stuScore) {
        StuScore = stuScore;
    }

    @Override
    public String toString() {
        // Prints every field, including the full question text, answer and both lists, so the
        // output can be long; null strings appear as null inside the quotes.
        return "Quese{" +
                "TopicID='" + TopicID + '\'' +
                ", Index=" + Index +
                ", PaperIndex=" + PaperIndex +
                ", QuesScore=" + QuesScore +
                ", AnswerType='" + AnswerType + '\'' +
                ", IsHpTimu=" + IsHpTimu +
                ", QuesAsk='" + QuesAsk + '\'' +
                ", QuesAudio='" + QuesAudio + '\'' +
                ", QuesAnswer='" + QuesAnswer + '\'' +
                ", QuesAnalysis='" + QuesAnalysis + '\'' +
                ", OptionKeyList=" + OptionKeyList +
                ", OptionContentList=" + OptionContentList +
                ", AnswerStr='" + AnswerStr + '\'' +
                ", StuScore=" + StuScore +
                '}';
    }

}
