/*
 * Result block for a practice package: the linked stage ID, the total integration score, Chinese
 * and English comments, and counts of correct and wrong answers, each with a getter and a setter.
 */
package com.zenreren.proengtrain.entity.model;

public class PassTrainBackUserInfoBean {
    /**
     * 与上一级联动的知识点ID
     */
    private String TrainStage = "";

    /**
     * 练习包获得的综合学力分合计
     */

    private int Integration;

    public String getTrainStage() {
        return TrainStage;
    }

    public void setTrainStage(String trainStage) {
        TrainStage = trainStage;
    }

    public int getIntegration() {
        return Integration;
    }

    public void setIntegration(int integration) {
        Integration = integration;
    }

    /**
     * 中文点评
     */
    private String ChComment;
    /**
     * 英文点评
     */
    private String EnComment;
    /**
     * 回答对的题目数
     */
    private float CorrectNum;
    /**
     * 回答错的题目数
     */
    private int ErrorNum;

    public String getChComment() {
        return ChComment;
    }

    public void setChComment(String chComment) {
        ChComment = chComment;
    }

    public String getEnComment() {
        return EnComment;
    }

    public void setEnComment(String enComment) {
        EnComment = enComment;
    }

    /**
     * Returns the count as a float, while the wrong-answer count is kept as an int.
     */
    public float getCorrectNum() {
        return CorrectNum;
    }

    public void setCorrectNum(float correctNum) {
        CorrectNum = correctNum;
    }

    public int getErrorNum() {
        return ErrorNum;
    }

    public void setErrorNum(int errorNum) {
        ErrorNum = errorNum;
    }
}
