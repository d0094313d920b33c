/*
 * Carries a single knowledge name string used as a lookup parameter; it starts null.
 */
package com.zenreren.klgcourseware.entity.bean;

/**
 * 知识点编码查询参数
 */
public class KnowledgeBean {

    private String KnowledgeName;

    public String getKnowledgeName() {
        return KnowledgeName;
    }

    public void setKnowledgeName(String KnowledgeName) {
        this.KnowledgeName = KnowledgeName;
    }
}
