/*
 * Keeps one marked-paper record: order number, paper ID, score, data source type, used time, exam
 * method, a list of Question entries and a JPaperAnswer. Every accessor reads or writes its field
 * directly with no validation, so unset ints read as zero, the score as 0.0 and the references as
 * null. toString lists all eight fields, nesting the list and answer through their own toString.
 */
package com.zenreren.ai.test.subject.bean.tea;

import com.zenreren.ai.test.question.model.json.JPaperAnswer;

import java.util.ArrayList;

public class StudentMarkRecord {
    private int OrderNum;
    private String PaperId;
    /**
     * A double, so a score such as 87.5 is kept without rounding.
     */
    private double PaperScore;
    private int DataSourceType;
    private int UsedTime;
    private int ExamMethod;
    /**
     * Shared by reference through its getter and setter; no copy is made in either direction.
     */
    private ArrayList<Question> QuestionList;

    private JPaperAnswer paperAnswer;

    public int getOrderNum() {
        return OrderNum;
    }

    public void setOrderNum(int orderNum) {
        OrderNum = orderNum;
    }

    public String getPaperId() {
        return PaperId;
    }

    public void setPaperId(String paperId) {
        PaperId = paperId;
    }

    public double getPaperScore() {
        return PaperScore;
    }

    public void setPaperScore(double paperScore) {
        PaperScore = paperScore;
    }

    public int getDataSourceType() {
        return DataSourceType;
    }

    public void setDataSourceType(int dataSourceType) {
        DataSourceType = dataSourceType;
    }

    public int getUsedTime() {
        return UsedTime;
    }

    public void setUsedTime(int usedTime) {
        UsedTime = usedTime;
    }

    public int getExamMethod() {
        return ExamMethod;
    }

    public void setExamMethod(int examMethod) {
        ExamMethod = examMethod;
    }

    public ArrayList<Question> getQuestionList() {
        return QuestionList;
    }

    public void setQuestionList(ArrayList<Question> questionList) {
        QuestionList = questionList;
    }

    public JPaperAnswer getPaperAnswer() {
        return paperAnswer;
    }

    public void setPaperAnswer(JPaperAnswer paperAnswer) {
        this.paperAnswer = paperAnswer;
    }

    /**
     * Field values print in declaration order, with PaperId wrapped in single quotes and the
     * others unquoted.
     */
    @Override
    public String toString() {
        return "StudentMarkRecord{" +
                "OrderNum=" + OrderNum +
                ", PaperId='" + PaperId + '\'' +
                ", PaperScore=" + PaperScore +
                ", DataSourceType=" + DataSourceType +
                ", UsedTime=" + UsedTime +
                ", ExamMethod=" + ExamMethod +
                ", QuestionList=" + QuestionList +
                ", paperAnswer=" + paperAnswer +
                '}';
    }
}
