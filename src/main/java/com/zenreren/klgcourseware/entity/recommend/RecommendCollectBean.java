/*
 * Behavior report for recommended learning. It holds the user, knowledge code, type, stage and
 * mode type as strings, plus two int codes, behavior and inlet. Values are stored as given.
 */
package com.zenreren.klgcourseware.entity.recommend;

/**
 * 推荐学习的行为上报
 */
public class RecommendCollectBean {

    private String userId;
    private String knowledgeCode;
    private String type;
    private String stage;
    private String modelType;
    /**
     * behavior and inlet default to 0, and this class does not restrict their values.
     */
    private int behavior;
    private int inlet;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getKnowledgeCode() {
        return knowledgeCode;
    }

    public void setKnowledgeCode(String knowledgeCode) {
        this.knowledgeCode = knowledgeCode;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStage() {
        return stage;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }

    public String getModelType() {
        return modelType;
    }

    public void setModelType(String modelType) {
        this.modelType = modelType;
    }

    public int getBehavior() {
        return behavior;
    }

    public void setBehavior(int behavior) {
        this.behavior = behavior;
    }

    public int getInlet() {
        return inlet;
    }

    public void setInlet(int inlet) {
        this.inlet = inlet;
    }
}
