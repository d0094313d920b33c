/*
 * Query for recommended learning. It has the same userId, knowledgeCode, type and stage fields
 * that start RecommendCollectBean, so both can be filled from the same values.
 */
package com.zenreren.klgcourseware.entity.recommend;

/**
 * 推荐学习的查询参数
 */
public class RecommendRequestBean {

    private String userId;
    private String knowledgeCode;
    private String type;
    private String stage;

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
}
