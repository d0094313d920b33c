/*
 * Keeps a part of speech and its meaning in one string; WordKnowledgeModel holds a list of these.
 */
package com.zenreren.klgcourseware.entity;

/**
 * 单词的一条词性与释义
 */
public class WordExplainModel {

    private String CxAndExplain;

    public String getCxAndExplain() {
        return CxAndExplain;
    }

    public void setCxAndExplain(String CxAndExplain) {
        this.CxAndExplain = CxAndExplain;
    }
}
