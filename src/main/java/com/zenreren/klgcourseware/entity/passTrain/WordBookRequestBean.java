/*
 * Request body for adding knowledge codes to the word book. It exposes setters and a four-argument
 * constructor but no getters.
 */
package com.zenreren.klgcourseware.entity.passTrain;

/**
 * 加入单词本的请求参数：知识点编码(多个用 | 分隔)、训练体系、校验码、用户，isUType 阅读训练为 1
 */
public class WordBookRequestBean {

    private String knowledgeCode;
    private String trainSystem;
    private String secCode;
    private String userID;
    private int isUType;

    public WordBookRequestBean() {
    }

    /**
     * isUType is not a parameter here, so after this constructor it stays 0 until setIsUType is
     * called; call that with 1 for reading training.
     */
    public WordBookRequestBean(String knowledgeCode, String trainSystem, String secCode, String userID) {
        this.knowledgeCode = knowledgeCode;
        this.trainSystem = trainSystem;
        this.secCode = secCode;
        this.userID = userID;
    }

    public void setKnowledgeCode(String knowledgeCode) {
        this.knowledgeCode = knowledgeCode;
    }

    public void setTrainSystem(String trainSystem) {
        this.trainSystem = trainSystem;
    }

    public void setSecCode(String secCode) {
        this.secCode = secCode;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setIsUType(int isUType) {
        this.isUType = isUType;
    }
}
