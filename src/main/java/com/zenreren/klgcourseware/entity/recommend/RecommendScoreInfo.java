/*
 * Score of one recommended training mode: a modelType string paired with a float score, which
 * reads 0 when not set.
 */
package com.zenreren.klgcourseware.entity.recommend;

/**
 * 推荐学习中一个训练模式的得分
 */
public class RecommendScoreInfo {

    private String modelType;
    private float score;

    public String getModelType() {
        return modelType;
    }

    public void setModelType(String modelType) {
        this.modelType = modelType;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }
}
