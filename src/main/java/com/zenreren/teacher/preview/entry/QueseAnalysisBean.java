/*
 * Holds one row of a question-analysis list that a multi-type adapter shows as either a question
 * row or an answer-point row, chosen by itemType at construction. A row carries the question's
 * topic, major-question index, question-type index and name, full and average score, a styled
 * title, and lists of answer points, answer classifications and point-analysis beans.
 */
package com.zenreren.teacher.preview.entry;

import android.text.SpannableStringBuilder;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zenreren.teacher.entity.queseAnalysis.PointAnalysisBean;
import com.zenreren.teacher.preview.entry.response.TaskAnalysisQueseInfoResponse;

import java.util.ArrayList;
import java.util.List;

public class QueseAnalysisBean implements MultiItemEntity {
    /**
     * These are the values getItemType returns. TYPE_ANSPOINT equals the fixed type of
     * AnsPointAnalysisBean, and the static getters below return the same two numbers.
     */
    public static final int TYPE_ANSPOINT = 1;
    public static final int TYPE_QUESE = 0;
    private int PaperIndex;//原数据中的序号  是第几大题
    private int itemType;
    public static int getTypeQuese() {
        return 0;
    }
    public static int getTypeAnspoint() {
        return 1;
    }
    private String TopicID;

    private List<TaskAnalysisQueseInfoResponse.PaperAnalysisAnsPoint> AnsPoints;


    private int kindIndex;//题型序号

    private double QuesScore;

    private double queseAvgScore;//均分


    private String sKindName;//题型名字

    private SpannableStringBuilder queseTitle;

    public void setKindIndex(int kindIndex) {
        this.kindIndex = kindIndex;
    }

    public int getKindIndex() {
        return kindIndex;
    }

    public void setQueseAvgScore(double queseAvgScore) {
        this.queseAvgScore = queseAvgScore;
    }

    public double getQueseAvgScore() {
        return queseAvgScore;
    }



    public void setAnsPoints(List<TaskAnalysisQueseInfoResponse.PaperAnalysisAnsPoint> ansPoints) {
        AnsPoints = ansPoints;
    }

    public List<TaskAnalysisQueseInfoResponse.PaperAnalysisAnsPoint> getAnsPoints() {
        return AnsPoints;
    }



    public void setsKindName(String sKindName) {
        this.sKindName = sKindName;
    }

    public String getsKindName() {
        return sKindName;
    }


    public void setQueseTitle(SpannableStringBuilder queseTitle) {
        this.queseTitle = queseTitle;
    }

    public SpannableStringBuilder getQueseTitle() {
        return queseTitle;
    }

    /**
     * Starts AnsPoints and AnsClassification as empty lists, so their getters return a usable list
     * before any setter runs. pointBeanList is not set here and stays null until setPointBeanList.
     */
    public QueseAnalysisBean(int itemType) {
        this.itemType = itemType;
        AnsPoints = new ArrayList<>();
        AnsClassification = new ArrayList<>();
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public List<TaskAnalysisQueseInfoResponse.PaperAnalysisIcation> getAnsClassification() {
        return AnsClassification;
    }

    public void setAnsClassification(List<TaskAnalysisQueseInfoResponse.PaperAnalysisIcation> ansClassification) {
        AnsClassification = ansClassification;
    }

    /**
     * It is declared after its accessors but has no initializer, so the constructor assigns it
     * before any method can read it.
     */
    private List<TaskAnalysisQueseInfoResponse.PaperAnalysisIcation> AnsClassification;


    public String getTopicID() {
        return TopicID;
    }

    public void setTopicID(String topicID) {
        TopicID = topicID;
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

    @Override
    public int getItemType() {
        return itemType;
    }

    private List<PointAnalysisBean> pointBeanList;

    public void setPointBeanList(List<PointAnalysisBean> pointBeanList) {
        this.pointBeanList = pointBeanList;
    }

    public List<PointAnalysisBean> getPointBeanList() {
        return pointBeanList;
    }
}
